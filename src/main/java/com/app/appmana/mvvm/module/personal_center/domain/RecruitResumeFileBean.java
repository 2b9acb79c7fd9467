/*
 * Serializable attached-file entry with an id, a file name and an int type.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import java.io.Serializable;

/** 附件简历 */
public class RecruitResumeFileBean implements Serializable {
    public long id;
    public String name;
    public int type;
}
