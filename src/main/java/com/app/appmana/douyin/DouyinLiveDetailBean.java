/*
 * Plain public-field holder; nothing here sets guestResponse, so a missing guest list stays null.
 * Its fields match byteDanceLiveListResponseInfo in HomeDouyinTuiJianBean.
 */
package com.app.appmana.douyin;

import java.io.Serializable;
import java.util.List;

/** 直播详情 (getDouyinLiveDetail 的结果) */
public class DouyinLiveDetailBean implements Serializable {
    public String id;
    public String title;
    public String intro;
    public String verticalThumb;
    public int isSub;
    public int liveStatus;
    public long liveStartTime;
    public List<DouyinLiveDetailInfo> guestResponse;

    /** 直播嘉宾 */
    public static class DouyinLiveDetailInfo implements Serializable {
        public String nickName;
    }
}
