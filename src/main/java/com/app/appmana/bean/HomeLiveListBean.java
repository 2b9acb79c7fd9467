/*
 * Holds one live entry's id and title, with its live status as an int code.
 */
package com.app.appmana.bean;

import java.io.Serializable;

public class HomeLiveListBean implements Serializable {
    public String id;
    public String title;
    public int liveStatus;
}
