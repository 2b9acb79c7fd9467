/*
 * Holds one page of articles returned under data: the page number, whether another page exists,
 * and entries with title, summary, cover, view count, creation time and web address.
 */
package com.app.appmana.mvvm.module.user.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleBean implements Serializable {
    public ArticleMoreInfo data;

    public static class ArticleMoreInfo implements Serializable {
        public int pageIndex;
        public boolean hasNextPage;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public long id;
            public Long userId;
            public String title;
            /** 摘要 */
            public String summary;
            public String thumb;
            public int viewCount;
            public long createTime;
            /** 文章网页 */
            public String url;
        }
    }
}
