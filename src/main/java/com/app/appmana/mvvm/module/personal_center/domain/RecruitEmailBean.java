/*
 * Serializable email option with an id and the address string.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 接收简历的邮箱（发布职位时选择） */
public class RecruitEmailBean implements Serializable {
    public int id;
    public String email;
}
