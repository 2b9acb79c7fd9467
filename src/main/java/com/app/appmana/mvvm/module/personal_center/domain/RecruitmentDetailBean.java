/*
 * Serializable job detail: the publisher's profile and case media, the job's own fields, other
 * jobs by the same publisher, and a list of category entries.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;
import java.util.List;

/** 职位详情 */
public class RecruitmentDetailBean implements Serializable {
    public long id;
    /** 发布者（公司）及其资料 */
    public long userId;
    public String nickname;
    public String avatar;
    public String userCity;
    public String companyInfo;
    public String companyPhoto;
    /** 案例图片（RecruitDetailImgBean 列表的 json）与案例视频 */
    public String caseImage;
    public List<RecruitDomainsBean> caseVideoDomains;
    /** 该公司其他招聘中的职位 */
    public List<com.app.appmana.mvvm.module.home.model.RecruitChannelBean.RecruitChannelInfo> otherJobs;
    /** 1 招聘中 2 已下线 3 审核中 4 未通过 */
    public int status;
    public String updateTime;
    /** 当前用户是否收藏了该职位 */
    public boolean isCollect;
    public String positionName;
    public int recruitNature;
    public int experience;
    public int education;
    /**
     * negotiable, salaryBegin and salaryEnd mirror the same-named fields of the résumé expectation
     * entries.
     */
    public int negotiable;
    public String salaryBegin;
    public String salaryEnd;
    public String positionDes;
    public int cityId;
    public String cityName;
    public String allAddressName;
    public int workAddressId;
    /**
     * recruitEmail, recruitEmailAddress and recruitEmailId are kept apart from the workAddressId
     * and address fields above.
     */
    public String recruitEmail;
    public String recruitEmailAddress;
    public int recruitEmailId;
    public List<RecruitTypeListInfo> recruitPositionTypeList;

    /**
     * Each entry carries two id and name pairs: ptypeId with ptypeName, and typeId with showName.
     */
    public static class RecruitTypeListInfo implements Serializable {
        public int ptypeId;
        public int typeId;
        public String showName;
        public String ptypeName;
    }
}
