/*
 * Groups a member's status with the list of price tiers offered.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;
import java.util.List;

public class MemberStatusPrice implements Serializable {
    public MemberStatusBean userStatus;
    public List<MemberPriceSet> memberPriceSet;
}
