/*
 * One signup field an activity asks for, with name, entered value, hint text and integer required
 * and type flags.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

/** 报名信息的一项 (活动要求填写的字段) */
public class FieldInfo implements Serializable {
    public String name;
    public String value;
    public String tips;
    public int required;
    public int type;
}
