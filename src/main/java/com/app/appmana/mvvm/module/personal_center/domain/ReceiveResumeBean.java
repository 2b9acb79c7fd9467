/*
 * Serializable record of one résumé submission, keyed by id, linking an applicant, a job and a
 * status.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 一次投递：招聘者收到的简历、求职者的投递记录。fileName 为空时投的是在线简历 */
public class ReceiveResumeBean implements Serializable {
    /**
     * Times such as createTime are kept as long stamps.
     */
    public long id;
    /** 求职者 */
    public long userId;
    public String name;
    public String avatar;
    public long jobId;
    public String positionName;
    /** 招聘方（职位发布者）的名称 */
    public String companyName;
    public String fileName;
    /** 0 新投递 1 待沟通 2 面试 3 不合适 */
    public int status;
    public long createTime;
}
