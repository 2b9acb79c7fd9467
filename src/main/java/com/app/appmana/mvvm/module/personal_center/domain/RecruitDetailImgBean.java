/*
 * Serializable case image with an image address string and a title.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 公司案例图片 */
public class RecruitDetailImgBean implements Serializable {
    /** 图片地址 */
    public String image;
    public String title;
}
