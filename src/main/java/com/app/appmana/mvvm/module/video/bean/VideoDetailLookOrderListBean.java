/*
 * Returned as a list by lookOrder/forVideo for one videoId; isSecret is an int, isCollect a
 * boolean.
 */
package com.app.appmana.mvvm.module.video.bean;

import java.io.Serializable;

/** 看单 (视频可加入的列表) */
public class VideoDetailLookOrderListBean implements Serializable {
    public int id;
    public String name;
    public int isSecret;
    public boolean isCollect;
}
