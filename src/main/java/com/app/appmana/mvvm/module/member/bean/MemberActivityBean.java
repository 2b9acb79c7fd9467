/*
 * Holds one member activity record as public fields that callers read and write directly. Every
 * field uses an object wrapper type (Long, Boolean, Integer), so a field that is never assigned
 * stays null and must be checked before unboxing. Serializable lets the whole record be put into a
 * Bundle or Intent.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

public class MemberActivityBean implements Serializable {
    public Long id;
    public String useInstruction;
    public Long aheadOfTime;
    public String activityThumb;
    public String activityImage;
    public String name;
    public String activityTypes;
    public String describe;
    public String activityCity;
    public String activityDetailedAddress;
    public String activityTags;
    public Boolean isFree;
    public Boolean isEnd;
    public Long holdBeginTime;
    public Long holdEndTime;
    public String price;
    public String point;
    public Integer memberSet;
    public Integer remainNum;
    public Integer soldNum;
    public String formatHoldBeginTime;
    public String formatHoldEndTime;
    public String activityRegInfo;
    public Long createTime;
    public Integer status;
    public Integer realStatus;
}
