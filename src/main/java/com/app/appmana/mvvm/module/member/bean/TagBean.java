/*
 * Tag holding only a name.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

public class TagBean implements Serializable {
    public String name;
}
