/*
 * Serializable page of another author's videos: a total record count plus the rows of that page.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;
import java.util.List;

/** 作者的其他视频 */
public class MineVideoList implements Serializable {
    public int totalRecord;
    public List<ListBean> list;

    /**
     * Boxed videoId, userId and createTime can be null when absent, unlike the primitive
     * viewCount.
     */
    public static class ListBean implements Serializable {
        public Integer videoId;
        public Long userId;
        public String title;
        public String thumb;
        public int viewCount;
        public Long createTime;
    }
}
