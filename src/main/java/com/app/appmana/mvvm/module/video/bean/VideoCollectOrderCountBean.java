/*
 * Holds the counts from video/counts; likeCount and collectCount are boxed and may be null, while
 * viewCount and isCollect default to 0 and false.
 */
package com.app.appmana.mvvm.module.video.bean;

import java.io.Serializable;

/** 视频的点赞/收藏/播放数 */
public class VideoCollectOrderCountBean implements Serializable {
    public Integer likeCount;
    public Integer collectCount;
    public int viewCount;
    public boolean isCollect;
}
