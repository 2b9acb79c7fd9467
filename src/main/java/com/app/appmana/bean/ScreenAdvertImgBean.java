/*
 * One entry of an advert's image JSON, holding its key, width and height.
 */
package com.app.appmana.bean;

import java.io.Serializable;

public class ScreenAdvertImgBean implements Serializable {
    public String key;
    public int width;
    public int height;
}
