/*
 * Holds the version string and download address of a version check, both as text.
 */
package com.app.appmana.bean;

import java.io.Serializable;

public class CheckVersionBean implements Serializable {
    public String constraintVersion;
    public String downloadAddress;
}
