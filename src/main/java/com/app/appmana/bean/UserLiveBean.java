/*
 * Holds one live session's status code and its start time as a long.
 */
package com.app.appmana.bean;

import java.io.Serializable;

public class UserLiveBean implements Serializable {
    public String id;
    public String title;
    public int liveStatus;
    public long liveStartTime;
    /** 直播者头像 */
    public String avatar;
}
