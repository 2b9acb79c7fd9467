/*
 * Holds the new tag's id and its names in two languages.
 */
package com.app.appmana.bean;

import java.io.Serializable;

/** 新建标签的结果 */
public class CreateCategoryBean implements Serializable {
    public String id;
    public String name;
    public String enName;
}
