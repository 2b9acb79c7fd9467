/*
 * Holds only a video's qiniuData, kept as an unparsed string.
 */
package com.app.appmana.mvvm.module.video.bean;

import java.io.Serializable;

public class VideoDetailBean implements Serializable {
    public String qiniuData;
}
