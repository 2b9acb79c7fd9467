/*
 * Wraps one page of activity records together with its paging data: the current page index and
 * size, neighbouring page numbers, the row range and the totals. The entries in list carry the
 * same fields as MemberActivityBean, but as a separate nested type that is not Serializable. Unset
 * int and boolean paging fields read as 0 and false, while the two list references stay null.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.util.List;

public class MemberActivityListBean {

    public int firstPage;
    public boolean hasNextPage;
    public boolean hasPrePage;
    public int lastPage;
    public int endRowIndex;
    public int nextPage;
    public int pageIndex;
    public int pageSize;
    public int prevPage;
    public int startRowIndex;
    public int totalPage;
    public int totalRecord;
    public List<ListBean> list;
    public List<Integer> pageArray;

    /**
     * Each field here is a boxed type, so a missing value reads as null rather than 0 or false.
     */
    public static class ListBean {

        public String activityCity;
        public String activityDetailedAddress;
        public String activityImage;
        public String activityRegInfo;
        public String activityTags;
        public String activityThumb;
        public String activityTypes;
        public Long aheadOfTime;
        public Long createTime;
        public String formatHoldBeginTime;
        public String formatHoldEndTime;
        public Long holdBeginTime;
        public Long holdEndTime;
        public Long id;
        public Boolean isEnd;
        public Boolean isFree;
        public Integer memberSet;
        public String name;
        public String point;
        public String price;
        public Integer realStatus;
        public Integer remainNum;
        public Integer soldNum;
        public Integer status;
        public String useInstruction;


    }
}
