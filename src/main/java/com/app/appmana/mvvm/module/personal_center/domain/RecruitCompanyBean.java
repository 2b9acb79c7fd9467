/*
 * Serializable company profile with text, photo, case image and video strings, and a list of
 * parsed case videos.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;
import java.util.List;

/** 公司资料 */
public class RecruitCompanyBean implements Serializable {
    public String companyInfo;
    public String companyPhoto;
    public String caseImage;
    public String caseVideo;
    /**
     * Elements are RecruitDomainsBean, which can also travel through an Intent as Parcelable.
     */
    public List<RecruitDomainsBean> caseVideoDomains;
}
