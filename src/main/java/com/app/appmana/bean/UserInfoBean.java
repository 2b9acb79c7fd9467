/*
 * Holds the full profile as flat public fields: names and bios in two languages, area, contacts
 * and social links, counters, and three bound third-party accounts.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 用户资料 */
public class UserInfoBean implements Serializable {
    public String nickname;
    public String name;
    public String enName;
    public String avatar;
    public String thumb;
    /**
     * thumbType, gender and userType are boxed Integer, so an absent value stays null; unboxing
     * one without a check throws NullPointerException.
     */
    public Integer thumbType;
    public Integer gender;
    /** 生日（毫秒时间戳），0 为未填 */
    public long birthday;
    public String area;
    public String areaName;
    public String areaCode;
    public String field;
    public String introduce;
    public String enIntroduce;
    public String signature;
    public String career;
    public String school;
    /**
     * An int flag rather than a boolean; it defaults to 0 when absent.
     */
    public int isGraduation;
    public String nationality;
    public String country;
    public String phone;
    public String email;
    public String companyName;
    public String recommendPersonPhone;
    /** 会员资料：行业、兴趣 */
    public String industry;
    public String interestService;
    public String wechatLink;
    public String qqLink;
    public String weiboLink;
    public String facebookLink;
    public String twitterLink;
    public String instagramLink;
    public String homeLink;
    public Integer userType;
    public int fansCount;
    public int followCount;
    public boolean isFollow;
    public int integral;
    public int unReadMessageCount;
    public int visibleType;
    /**
     * Each bind object may be null, so check it before reading nickname.
     */
    public BindBean qqBind;
    public BindBean wechatBind;
    public BindBean weiboBind;

    /** 绑定的第三方账号 */
    public static class BindBean implements Serializable {
        public String nickname;
    }
}
