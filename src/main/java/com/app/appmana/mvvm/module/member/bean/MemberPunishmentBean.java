/*
 * Penalty record: an activity id and preformatted begin and end date strings.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

public class MemberPunishmentBean implements Serializable {
    public Long activityId;
    public String beginDateFrm;
    public String endDateFrm;
}
