/*
 * Member home page payload, made of today's bookings, bookable spaces, banners and online
 * activities, each held as a list.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;
import java.util.List;

/** 会员首页 */
public class MemberHomeBean {
    public List<TodaySubscribe> todaySubscribe;
    public List<InterSpace> spaceSubscribe;
    public List<Banner> bannerList;
    public List<MemberActivityListBean.ListBean> onlineMemberActivity;

    /**
     * Boxed Long times may be null when the backend leaves them out.
     */
    public static class TodaySubscribe implements Serializable {
        public Long holdBeginTime;
        public Long holdEndTime;
        public String activityName;
        public String qrCode;
    }

    /** 可预约的空间 */
    public static class InterSpace implements Serializable {
        public String title;
        public String subTitle;
        public String thumb;
    }

    /**
     * activityId and type are boxed and can be null, so readers must check them before unboxing.
     */
    public static class Banner implements Serializable {
        public String bannerImageUrl;
        public Long activityId;
        public Integer type;
    }
}
