/*
 * Serializable category name holding a title and an English title, exposed both as public fields
 * and through plain getters and setters.
 */
package com.app.appmana.mvvm.module.publish.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    public String title;
    public String titleEn;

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
}
