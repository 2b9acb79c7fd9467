/*
 * Profile tag with id, Chinese and English titles and a categoryAdd flag. Fields are public and
 * also reachable through accessors.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

/** 会员资料里的标签 */
public class OtherTagBean implements Serializable {
    public Long id;
    public String title;
    public String titleEn;
    public boolean categoryAdd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    /**
     * categoryAdd has a setter but no getter, so readers use the public field.
     */
    public void setCategoryAdd(boolean categoryAdd) {
        this.categoryAdd = categoryAdd;
    }
}
