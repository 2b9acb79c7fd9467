/*
 * Holds one advert's fields; image must be parsed again as JSON before its keys and sizes can be
 * used.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 广告位, image 为 ScreenAdvertImgBean 列表的 json 文本 */
public class ScreenAdvertBean implements Serializable {
    public String id;
    public String title;
    public String image;
    public String link;
    public String locationId;
    public String maId;
    public int maType;
    public String sort;
    public int type;
}
