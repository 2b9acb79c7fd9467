/*
 * One page of the job list: pageIndex and hasNextPage drive paging, and list holds the postings.
 * Each posting stores codes for nature, experience and education in the same coding
 * RecruitJobTexts reads, plus a negotiable flag. The salary bounds are strings that form a range
 * only when negotiable is not 1.
 */
package com.app.appmana.mvvm.module.home.model;

import java.io.Serializable;
import java.util.List;

/** 职位列表的一页 */
public class RecruitChannelBean implements Serializable {
    public int pageIndex;
    public boolean hasNextPage;
    public List<RecruitChannelInfo> list;

    public static class RecruitChannelInfo implements Serializable {
        public long id;
        /** 发布者 */
        public long userId;
        public String nickname;
        public String avatar;
        public String positionName;
        /** 1 社招 2 实习 3 校招 4 兼职 */
        public int recruitNature;
        public int experience;
        public int education;
        /** 1 面议 */
        public int negotiable;
        public String salaryBegin;
        public String salaryEnd;
        public int cityId;
        public String cityName;
        /** 职位类型名称（条目上的标签） */
        public List<String> typeNames;
        /** 1 招聘中 2 已下线 3 审核中 4 未通过 */
        public int status;
        /** 更新日期 yyyy-MM-dd */
        public String updateTime;
    }
}
