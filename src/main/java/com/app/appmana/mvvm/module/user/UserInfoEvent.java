package com.app.appmana.mvvm.module.user;

/** 切到用户页作品 tab 的 EventBus 事件 */
public class UserInfoEvent {
}
