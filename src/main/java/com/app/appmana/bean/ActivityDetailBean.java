/*
 * Holds one activity's detail as plain public fields, Serializable so it can travel in an Intent
 * or Bundle.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 活动详情 (首页运营位里的活动, getDouyinActivityDetail 的结果) */
public class ActivityDetailBean implements Serializable {
    public String id;
    public Long userId;
    public String title;
    public String introduction;
    public String thumb;
    public String avatar;
    public String nickname;
    public String cityName;
    /**
     * userId and both hold times are boxed Long, so they may be null and need a check before
     * unboxing.
     */
    public Long holdStartTime;
    public Long holdEndTime;
    public boolean isCollect;
    public int collectCount;
}
