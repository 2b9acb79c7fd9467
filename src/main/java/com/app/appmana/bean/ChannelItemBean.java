/*
 * Holds one tab's titles in two languages plus a numeric category id and type.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 首页频道 tab */
public class ChannelItemBean implements Serializable {
    public String title;
    public String titleEn;
    public int categoryId;
    public int type;
}
