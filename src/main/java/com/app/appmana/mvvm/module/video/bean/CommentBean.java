/*
 * Holds one page of comments: pageIndex and hasNextPage drive paging, and each top-level comment
 * carries its own nested page of replies with a separate totalRecord. Every class is Serializable,
 * so a page or a single comment can be put into a Bundle or Intent extra. Boxed ids start as null
 * when unset, while primitive counts and flags default to 0 and false.
 */
package com.app.appmana.mvvm.module.video.bean;

import java.io.Serializable;
import java.util.List;

/** 评论的一页 */
public class CommentBean implements Serializable {
    public int pageIndex;
    public boolean hasNextPage;
    public int totalRecord;
    public List<CommentListBean> list;

    /** 一条评论, childrenPageList 为它的回复 */
    public static class CommentListBean implements Serializable {
        public Long id;
        public Long userId;
        public String userNickName;
        public String userAvatar;
        public String content;
        public long createTime;
        public boolean isLike;
        public int likeCount;
        public ChildrenPageList childrenPageList;

        public static class ChildrenPageList implements Serializable {
            public int totalRecord;
            public List<ChildrenBean> list;

            /** 一条回复 */
            public static class ChildrenBean implements Serializable {
                public Long id;
                public Long userId;
                public String userNickName;
                public String userAvatar;
                public String content;
                public long createTime;
                /** 回复的那条回复的作者，直接回复评论时为空 */
                public String replyUserNickName;
                public boolean isLike;
                public int likeCount;
            }
        }
    }
}
