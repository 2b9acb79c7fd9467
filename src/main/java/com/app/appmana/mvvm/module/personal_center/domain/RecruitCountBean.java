/*
 * Serializable holder of job counts: a total plus one count per listing state.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 各状态的职位数 */
public class RecruitCountBean implements Serializable {
    public int allCount;
    public int upCount;
    public int downCount;
    public int pendingCount;
    public int refuseCount;
}
