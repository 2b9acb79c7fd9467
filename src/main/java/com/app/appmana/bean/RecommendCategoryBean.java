package com.app.appmana.bean;

import java.io.Serializable;

/** 发现页推荐的分类（频道标签），id 与首页频道 tab 的 categoryId 相同 */
public class RecommendCategoryBean implements Serializable {
    public String id;
    public String name;
    public String enName;
    public String thumb;
    public int videoCount;
}
