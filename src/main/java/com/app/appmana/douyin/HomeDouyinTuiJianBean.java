/*
 * Response page of the recommend feed: each entry has a type, video fields directly on the entry,
 * and nested objects for the other kinds. HomeNewFragmentFocus keeps only entries of type 1.
 * Unlike the ranking page, there is no hasNextPage field.
 */
package com.app.appmana.douyin;

import com.app.appmana.bean.ActivityDetailBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import java.io.Serializable;
import java.util.List;

/** 首页推荐的一页 */
public class HomeDouyinTuiJianBean implements Serializable {
    public int pageIndex;
    public List<HomeDouyinTuiJianInfo> data;

    /** 推荐的一项: type 1 视频, 2 运营位, 3 直播, 其他为活动 */
    public static class HomeDouyinTuiJianInfo implements Serializable {
        public int type;
        public int videoId;
        public Long userId;
        public String userNickName;
        public String userAvatar;
        public String title;
        public String thumb;
        public String qiniuData;
        public String qiniuMarkData;
        public int videoWidth;
        public int videoHeight;
        public int allowDownload;
        public int commentCount;
        public int likeCount;
        public boolean isZan;
        public boolean isCollect;
        public boolean isFollow;
        public boolean isOpen;
        public int weekExist;
        public int monthExist;
        public int totalExist;
        public String score;
        /**
         * Nested objects for operations, activity and live entries; nothing in this class sets
         * them, so any of them may be null.
         */
        public operationsManagementResponseInfo operationsManagementResponse;
        public activityResponseInfo activityResponse;
        public byteDanceLiveListResponseInfo byteDanceLiveListResponse;
    }

    public static class operationsManagementResponseInfo implements Serializable {
        public int id;
        public int type;
        public String image;
        public OtherData otherData;
        public int maType;
        public String maId;
        public String title;
        public String link;
        public VideoBean videoBean;
        public ActivityDetailBean activityDetailBean;
        public DouyinLiveDetailBean liveDetailBean;
    }

    /** 推荐里的活动 */
    public static class activityResponseInfo implements Serializable {
        public int id;
        public Long userId;
        public String nickname;
        public String avatar;
        public String title;
        public String thumb;
        public String place;
        /**
         * Boxed Longs and Boolean, so values missing from the response stay null.
         */
        public Long holdStartTime;
        public Long holdEndTime;
        public Boolean isCollect;
        public int collectCount;
    }

    /**
     * Has the same fields as DouyinLiveDetailBean but is a separate class with its own nested
     * DouyinLiveDetailInfo, so converting between the two means copying field by field.
     */
    public static class byteDanceLiveListResponseInfo implements Serializable {
        public String id;
        public String title;
        public String verticalThumb;
        public int isSub;
        public int liveStatus;
        public long liveStartTime;
        public List<DouyinLiveDetailInfo> guestResponse;
    }

    /** 运营位里视频作者的信息 */
    public static class OtherData implements Serializable {
        public String userAvatar;
        public String userNickName;
    }

    /** 直播嘉宾 */
    public static class DouyinLiveDetailInfo implements Serializable {
        public String nickName;
    }
}
