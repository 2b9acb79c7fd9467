/*
 * One page of liked videos. Each entry has the videoId used to open the detail page, plus the
 * title, nickname, cover, view count and like count shown in a row.
 */
package com.app.appmana.mvvm.module.user.bean;

import java.io.Serializable;
import java.util.List;

public class LikeVideoBean implements Serializable {
    public int pageIndex;
    public boolean hasNextPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public long videoId;
        /** 作者 */
        public Long userId;
        public String nickname;
        public String avatar;
        public String title;
        public String thumb;
        public int viewCount;
        public int likeCount;
    }
}
