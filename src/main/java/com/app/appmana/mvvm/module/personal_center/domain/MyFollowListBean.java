/*
 * Serializable page of follow or fan users, with the page index and a flag saying whether another
 * page exists.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;
import java.util.List;

/** 关注/粉丝的一页 */
public class MyFollowListBean implements Serializable {
    public int pageIndex;
    /**
     * Callers can use this flag to stop paging instead of checking for an empty list.
     */
    public boolean hasNextPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        /**
         * userType is boxed, so it can be null besides the documented value 2.
         */
        public Long userId;
        public String nickname;
        public String avatar;
        public String signature;
        /** 2：企业认证 */
        public Integer userType;
        /** 当前用户是否已关注 TA */
        public boolean isFollow;
    }
}
