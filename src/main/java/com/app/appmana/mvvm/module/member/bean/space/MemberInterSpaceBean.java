/*
 * Bookable space with price, points, thumbnail and count, plus its time periods.
 */
package com.app.appmana.mvvm.module.member.bean.space;

import java.io.Serializable;
import java.util.List;

/** 空间预约 */
public class MemberInterSpaceBean implements Serializable {
    public Integer type;
    public String title;
    public String des;
    public String price;
    public int point;
    public String thumb;
    public int rCount;
    public List<TimePeriod> timePeriods;

    /** 可预约的时段 */
    public static class TimePeriod implements Serializable {
        public String title;
        public String startTime;
        public String endTime;
        public int start;
        public int end;
        public Boolean checked;
    }
}
