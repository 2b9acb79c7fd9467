/*
 * Nests each group's tags inside it; videoTagDomainList holds child items with an id and two
 * names.
 */
package com.app.appmana.bean;

import java.io.Serializable;
import java.util.List;

/** 视频的分类组及其标签 */
public class videoTagGroupBean implements Serializable {
    public String name;
    public String enName;
    public List<videoTagGroupChildBean> videoTagDomainList;

    /**
     * Static, so it serializes without an outer instance.
     */
    public static class videoTagGroupChildBean implements Serializable {
        public String id;
        public String name;
        public String enName;
    }
}
