/*
 * One page of the organization list, paged by pageIndex and hasNextPage. Each entry is a
 * publishing user with a city, a company description and a count of open jobs.
 */
package com.app.appmana.mvvm.module.home.model;

import java.io.Serializable;
import java.util.List;

/** 机构列表的一页 */
public class RecruitOrganizationBean implements Serializable {
    public int pageIndex;
    public boolean hasNextPage;
    public List<RecruitOrganizationInfo> list;

    public static class RecruitOrganizationInfo implements Serializable {
        public long userId;
        public String nickname;
        public String avatar;
        public String cityName;
        public String companyInfo;
        /** 招聘中的职位数 */
        public int jobCount;
    }
}
