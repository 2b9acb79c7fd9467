package com.app.appmana.mvvm.module.video.bean;

/** 下载视频的 EventBus 事件; action 是静态的, 订阅者读的是最后一次设置的值; page 是点了保存的页面 */
public class DownloadEvent {
    public static String action;
    public String downloadUrl;
    public String id;
    public Object page;
}
