/*
 * One generic name and value pair of extra profile information.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;

public class OtherInfoBean implements Serializable {
    public String name;
    public String value;
}
