package com.app.appmana.mvvm.module.video.bean;

/** 关闭视频页的 EventBus 事件 */
public class CloseVideoEvent {
}
