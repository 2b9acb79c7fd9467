/*
 * Wraps a list of events, where each ListBean holds one event's titles, image, place, time range
 * and link.
 */
package com.app.appmana.bean;

import java.io.Serializable;
import java.util.List;

/** 发现页的热门活动 */
public class RecommendEventBean implements Serializable {
    public List<ListBean> list;

    /**
     * Static, so it can be created and deserialized without an outer instance.
     */
    public static class ListBean implements Serializable {
        public int id;
        public String title;
        public String enTitle;
        public String thumb;
        public String place;
        public long holdStartTime;
        public long holdEndTime;
        public String link;
    }
}
