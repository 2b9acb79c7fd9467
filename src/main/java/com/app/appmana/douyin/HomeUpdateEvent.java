/*
 * Carries refresh and tab-change values in public mutable fields, with no logic and no defaults
 * beyond Java's zero, false and null.
 */
package com.app.appmana.douyin;

import com.app.appmana.bean.HomeLiveListBean;
import java.util.List;

/** 首页刷新/切换 tab 的 EventBus 事件 */
public class HomeUpdateEvent {
    public boolean isFresh;
    public int position;
    public List<HomeLiveListBean> datasLives;
    public int changeTab;
    public boolean isChangeBangTab;
    public boolean toChangeBangTab;
    public int changeBangTab;
}
