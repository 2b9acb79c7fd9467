/*
 * Both videoId and link are always present as fields, so only type tells which one to use.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 发现页的推荐位：type 1 打开视频（videoId），2 打开网页（link） */
public class RecommendTuiJianBean implements Serializable {
    public int id;
    public int type;
    public String title;
    public String image;
    public int videoId;
    public String link;
}
