/*
 * Serializable data holder for job-posting quota fields, kept as plain public fields with no
 * logic.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 发布职位的额度 */
public class MineMenuBean implements Serializable {
    /**
     * The expiry date is kept as a string, not a stamp, so it needs parsing before any date
     * comparison.
     */
    public long id;
    public String name;
    /** 套餐的职位总数 */
    public int totalCount;
    /** 到期日 yyyy-MM-dd */
    public String expireTime;
    public int isExpired;
    public int isLimit;
    public int remainCount;
}
