package com.app.appmana.bean;

import java.io.Serializable;

/** 视频文件信息, data 为七牛数据的 json 文本 */
public class QiniuDouyinData implements Serializable {
    public String data;
}
