/*
 * Serializable wrapper around an untyped list of the user's job items.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;
import java.util.List;

/** 用户发布的职位 */
public class RecruitUserJobBean implements Serializable {
    public List<Object> list;
}
