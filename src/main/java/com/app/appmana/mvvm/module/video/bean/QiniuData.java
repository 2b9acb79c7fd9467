/*
 * Describes a video file stored on Qiniu: key names the source file, and resource holds the
 * transcoded file key for each of 480, 720 and 1080.
 */
package com.app.appmana.mvvm.module.video.bean;

import java.io.Serializable;

/** 七牛视频文件信息, resource 为各清晰度的转码文件 */
public class QiniuData implements Serializable {
    public String key;
    public Resource resource;

    /** 各清晰度转码文件的 key */
    public static class Resource implements Serializable {
        public String s480;
        public String s720;
        public String s1080;
    }
}
