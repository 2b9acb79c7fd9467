/*
 * Models a first-level category together with its child tags. The fields are public, so the
 * getters and the two setters only wrap direct field access.
 */
package com.app.appmana.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 一级分类, tagEditFroms 为其下的二级标签 */
public class CategoryJumpListBean implements Serializable {
    public String id;
    public String tagId;
    public String name;
    public String enName;
    /**
     * Null until assigned, so callers that iterate it should check first.
     */
    public ArrayList<CategoryJumpListInfo> tagEditFroms;

    public String getId() {
        return id;
    }

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public ArrayList<CategoryJumpListInfo> getTagEditFroms() {
        return tagEditFroms;
    }
}
