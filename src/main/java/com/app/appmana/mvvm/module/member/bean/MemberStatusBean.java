/*
 * Member status with type, status, points, end time and a first-time flag, where memberType and
 * endTime may be null.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

/** 会员状态 */
public class MemberStatusBean implements Serializable {
    public Integer memberType;
    public int status;
    public int integral;
    public Long endTime;
    public int isFirst;
}
