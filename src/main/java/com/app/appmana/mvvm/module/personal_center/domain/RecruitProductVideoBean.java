/*
 * Serializable work video with an id, a title, the raw qiniuData string and its parsed QiniuData.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import com.app.appmana.mvvm.module.video.bean.QiniuData;
import java.io.Serializable;

/** 简历里的作品视频, data 由 qiniuData 解析而来 */
public class RecruitProductVideoBean implements Serializable {
    public int id;
    public String title;
    public String qiniuData;
    public QiniuData data;
}
