/*
 * Serializable holder for two status ints, a remaining count and two boolean flags.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 招聘认证状态 */
public class UserAuthBean implements Serializable {
    public int companyCertificationStatus;
    public int companyInfoStatus;
    public int remainCount;
    public boolean isClickBtn;
    public boolean isInRecruit;
}
