/*
 * Plain member profile fields (names, gender, birthday as a long, area, contact data and
 * interests) with no logic.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

/** 会员资料 (由 UserInfoBean 经 json 转来) */
public class MemberInfoBean implements Serializable {
    public String name;
    public String nickname;
    public int gender;
    public long birthday;
    public String area;
    public String areaName;
    public String country;
    public String email;
    public String phone;
    public String industry;
    public String interestService;
    public String recommendPersonPhone;
}
