/*
 * Boxed Booleans, so a state missing from the response stays null, not false.
 */
package com.app.appmana.douyin;

import java.io.Serializable;

/** 当前用户对视频的关注/点赞/收藏状态 */
public class HomeGuanZhuZanCollBean implements Serializable {
    public Boolean isFollow;
    public Boolean isLike;
    public Boolean isCollect;
}
