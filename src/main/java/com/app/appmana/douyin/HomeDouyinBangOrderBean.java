/*
 * Response page for ranking requests. BangOrderListFragment copies list but does not read
 * pageIndex or hasNextPage, because it always asks for page 1.
 */
package com.app.appmana.douyin;

import java.io.Serializable;
import java.util.List;

/** 榜单的一页 */
public class HomeDouyinBangOrderBean implements Serializable {
    public int pageIndex;
    public boolean hasNextPage;
    public List<HomeDouyinBangOrderInfo> list;

    /** 榜单里的一个视频 */
    public static class HomeDouyinBangOrderInfo implements Serializable {
        public int videoId;
        /**
         * Boxed Long, so a missing author id stays null rather than 0.
         */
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
        public int answerCount;
        public int likeCount;
        public boolean isZan;
        public boolean isCollect;
        public boolean isFollow;
        public boolean isOpen;
    }
}
