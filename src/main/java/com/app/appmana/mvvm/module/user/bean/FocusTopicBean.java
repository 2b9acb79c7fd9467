/*
 * Each entry carries the numeric topicId and the title that FocusTopicAdapter displays and passes
 * to the topic page.
 */
package com.app.appmana.mvvm.module.user.bean;

import java.io.Serializable;
import java.util.List;

/** 话题的一页 */
public class FocusTopicBean implements Serializable {
    public int pageIndex;
    public boolean hasNextPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public int topicId;
        public String title;
    }
}
