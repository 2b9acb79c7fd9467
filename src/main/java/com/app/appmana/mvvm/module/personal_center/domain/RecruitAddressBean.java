/*
 * Serializable work address with city id and name, the detail address and a combined display
 * string.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 公司的工作地点（发布职位时选择） */
public class RecruitAddressBean implements Serializable {
    /**
     * cityId pairs with cityName, as in the résumé expectation entries.
     */
    public int id;
    public int cityId;
    public String cityName;
    /** 详细地址 */
    public String address;
    /** 城市 + 详细地址 */
    public String allAddressName;
}
