/*
 * One page of latest videos for the discover page. hasNextPage says whether another page can be
 * asked for, and list holds the page's videos, each with its author, counts and creation time.
 */
package com.app.appmana.mvvm.module.home.model;

import java.io.Serializable;
import java.util.List;

/** 发现页的最新视频 */
public class NewVideoBean implements Serializable {
    public boolean hasNextPage;
    public List<ListBean> list;

    /**
     * A single instance of this also fills RecommendBean.newVideoBeans for one list row.
     */
    public static class ListBean implements Serializable {
        public int id;
        public String title;
        public String thumb;
        public String introduction;
        public boolean isLike;
        public int likeCount;
        public long userId;
        public String nickname;
        public String avatar;
        /** 视频文件的 key 或地址 */
        public String videoUrl;
        /** 时长（秒） */
        public int duration;
        public int playCount;
        public int commentCount;
        public long createTime;

        public String getTitle() {
            return title;
        }
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }
}
