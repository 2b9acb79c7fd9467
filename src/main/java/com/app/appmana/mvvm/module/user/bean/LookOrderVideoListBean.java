/*
 * Wraps the videos of a watch list. LookOrderVideAdapter binds title and thumb from each entry;
 * id, introduction and the two qiniu strings sit beside them.
 */
package com.app.appmana.mvvm.module.user.bean;

import java.io.Serializable;
import java.util.List;

public class LookOrderVideoListBean implements Serializable {
    public List<LookOrderVideoListInfo> list;

    /** 看单里的一个视频 */
    public static class LookOrderVideoListInfo implements Serializable {
        public int id;
        public String title;
        public String thumb;
        public String introduction;
        public String qiniuData;
        public String qiniuMarkData;
    }
}
