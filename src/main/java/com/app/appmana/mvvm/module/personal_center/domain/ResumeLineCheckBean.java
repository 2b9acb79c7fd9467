/*
 * Serializable result object with a single int field, isOk.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

public class ResumeLineCheckBean implements Serializable {
    public int isOk;
}
