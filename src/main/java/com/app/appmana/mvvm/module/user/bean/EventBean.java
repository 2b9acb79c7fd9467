/*
 * Holds one page of events with paging flags and, per event, id, owner, title, cover, city and
 * start and end times.
 */
package com.app.appmana.mvvm.module.user.bean;

import java.io.Serializable;
import java.util.List;

public class EventBean implements Serializable {
    public int pageIndex;
    public boolean hasNextPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public long id;
        public Long userId;
        public String title;
        public String thumb;
        public String cityName;
        public long holdStartTime;
        public long holdEndTime;
    }
}
