/*
 * City choice for the recruitment filter: an id paired with the name shown.
 */
package com.app.appmana.mvvm.module.home.model;

import java.io.Serializable;

/** 招聘筛选的城市 */
public class ChannelCityBean implements Serializable {
    public int id;
    public String cityName;
}
