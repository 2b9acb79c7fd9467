/*
 * Serializable container for a full online résumé. It holds a base-info block, one advantage text,
 * lists of expectations, work, project and education entries, a product block and attached files.
 * The nested entry classes are the item types bound by the résumé adapters in this package, which
 * read their fields directly.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;
import java.util.List;

/** 在线简历 */
public class ReceiveLineResumeBean implements Serializable {
    /**
     * Single-value sections are objects while repeatable sections are lists; any of them may be
     * null if absent.
     */
    public RecruitResumeBaseInfo recruitResumeBaseResponse;
    public RecruitResumeAdvantageInfo recruitResumeAdvantageResponse;
    public List<RecruitResumeExpectationInfo> recruitResumeExpectationResponses;
    public List<RecruitResumeExeInfo> recruitResumeWorkExperienceResponses;
    public List<RecruitResumeProjectExeInfo> recruitResumeProjectExperienceResponses;
    public List<RecruitResumeEducationExeInfo> recruitResumeEducationExperienceResponses;
    public RecruitResumeProductShowInfo recruitResumeProductShowResponse;
    public List<RecruitResumeFileBean> recruitResumeFileResponse;

    public static class RecruitResumeBaseInfo implements Serializable {
        public String name;
        public String avatar;
        public int gender;
        public long birthday;
        public long beginWorkTime;
        public String education;
        public String jobStatus;
        public String idType;
        public String mobile;
        public String email;
        public String wechatLink;
        public String country;
        public String area;
        public String areaName;
    }

    public static class RecruitResumeAdvantageInfo implements Serializable {
        public String advantage;
    }

    /** 期望职位 */
    public static class RecruitResumeExpectationInfo implements Serializable {
        public int id;
        public String positionName;
        public int cityId;
        public String cityName;
        public String salaryBegin;
        public String salaryEnd;
        public int negotiable;
    }

    /** 工作经历 */
    public static class RecruitResumeExeInfo implements Serializable {
        public int id;
        public String companyName;
        public String positionName;
        public String workContent;
        public long workBeginTime;
        public long workEndTime;
    }

    /** 项目经历 */
    public static class RecruitResumeProjectExeInfo implements Serializable {
        public int id;
        public String projectName;
        public String projectRole;
        public String projectLink;
        public String projectDes;
        public String projectPerformance;
        public long projectCycleBegin;
        public long projectCycleEnd;
    }

    /** 教育经历 */
    public static class RecruitResumeEducationExeInfo implements Serializable {
        public int id;
        public String schoolName;
        public String education;
        public String major;
        public long schoolStartTime;
        public long schoolEndTime;
    }

    /**
     * Wraps the work-video list so the section can be sent as one object.
     */
    public static class RecruitResumeProductShowInfo implements Serializable {
        public List<RecruitProductVideoBean> videoDomains;
    }
}
