/*
 * Flat fields of a watch list: id, name, cover, the owner's id, nickname and avatar, counts, the
 * collected flag, introduction and isSecret. isCollect is a Boolean and may be null.
 */
package com.app.appmana.mvvm.module.user.bean;

import java.io.Serializable;

/** 看单详情 */
public class LookOrderVideoDetailBean implements Serializable {
    public String id;
    public String name;
    public String thumb;
    public Long userId;
    public String nickName;
    public String userAvatar;
    public int videoCount;
    public int viewCount;
    public int collectCount;
    public Boolean isCollect;
    public String introduction;
    public int isSecret;
    /** 看单里的第一个视频，空看单为 0 */
    public int videoId;
}
