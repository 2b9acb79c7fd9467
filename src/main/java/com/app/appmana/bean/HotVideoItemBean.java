/*
 * Holds one video card's content, author, counters and creation time, Serializable so it can be
 * passed in an Intent or Bundle.
 */
package com.app.appmana.bean;

import java.io.Serializable;

public class HotVideoItemBean implements Serializable {
    public int id;
    public String title;
    public String thumb;
    public String introduction;
    public boolean isLike;
    public int likeCount;
    public long userId;
    public String nickname;
    public String avatar;
    /** 视频文件的 key 或地址 */
    public String videoUrl;
    /** 时长（秒） */
    public int duration;
    public int playCount;
    public int commentCount;
    public long createTime;
}
