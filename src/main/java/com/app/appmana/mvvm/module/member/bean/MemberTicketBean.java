/*
 * Holds one ticket option of an activity as public Serializable fields. Its price is a Double
 * rather than a BigDecimal.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

public class MemberTicketBean implements Serializable {

    public Long id;
    public Integer ticketNum;
    public Long activityId;
    public Integer ticketType;
    public Integer quantity;
    public String ticketName;
    public Integer maxBuyNum;
    public Long sellBeginTime;
    public Long sellEndTime;
    public Integer lockNum;
    public Integer soldNum;
    public Integer payMethod;
    public Integer memberSet;
    public Integer point;
    public Long aheadOfTime;
    public Double price;
    public Integer cancelType;
    public String penaltyClause;
    public String des;
    public String time;
    public String saleStatus;
    public Integer saleStatusSort;
    public Integer status;
    /**
     * Starts at 0 instead of null, unlike every other boxed field here, including checked.
     */
    public Integer isVip = 0;

    public Boolean checked;
}
