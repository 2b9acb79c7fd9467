/*
 * One flat class serves both user cards and result items. Fields of the kind an item is not keep
 * their Java defaults (0, false or null).
 */
package com.app.appmana.bean;

import java.io.Serializable;

/**
 * 综合搜索的一项：用户卡片（userId、nickname...），或结果列表里按 domainType 区分的一项
 * （1 视频，2 活动）。
 */
public class TotalSearchResultBean implements Serializable {
    public int userId;
    public String nickname;
    public String avatar;
    public String area;
    public String field;
    public int fansCount;
    public int videoCount;
    public boolean isFollow;

    /**
     * 0 is the int default, so an item without domainType matches neither 1 nor 2.
     */
    public int domainType;
    public int id;
    public String title;
    public String thumb;
    public String introduction;
    public int likeCount;
    public int playCount;
    public int duration;
    public String place;
    public String link;
}
