/*
 * Describes one second-level tag, including its parent's name and tag id, as public fields with
 * matching getters and setters.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 二级分类标签 */
public class CategoryJumpListInfo implements Serializable {
    public String id;
    public String tagId;
    public String name;
    public String enName;
    /**
     * parentName and parentTagId let a tag be shown or grouped under its parent without holding
     * the parent object.
     */
    public String parentName;
    public String parentTagId;
    /**
     * Has no accessor, unlike every other field, so read and write it directly; it defaults to
     * false.
     */
    public boolean isAddNewTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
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

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }
}
