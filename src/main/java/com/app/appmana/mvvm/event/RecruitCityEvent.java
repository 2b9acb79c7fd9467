package com.app.appmana.mvvm.event;

/** 招聘城市切换的 EventBus 事件 */
public class RecruitCityEvent {
    public int cityId;
    public String cityName;
}
