/*
 * Holds a fans count, kept as a string rather than a number.
 */
package com.app.appmana.bean;

import java.io.Serializable;

public class FollowDataBean implements Serializable {
    public String fansCount;
}
