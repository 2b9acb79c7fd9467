/*
 * Declares every notification the home screen's fragments can receive. Each method has an empty
 * default body, so an implementer overrides only what it handles, and calls to the others do
 * nothing.
 */
package com.app.appmana.douyin;

/**
 * 首页各 Fragment 之间的通知接口，由 ObserverManager 分发；只需实现关心的通知。
 */
public interface Observer {

    /** 刷新（HomeNewFragment 重新选中当前tab） */
    default void updateData(String update, int tab) {
    }

    /** 切换到榜单指定页面 */
    default void updateBangData(String update, int tab) {
    }

    /** 首页顶部tab切换 */
    default void changeTabData(String update, int tab) {
    }

    /**
     * Carries only the update string, with no tab index.
     */
    default void loginRefreshData(String update) {
    }

    /** 切换父级tab（tab）及其子tab（childTab） */
    default void updateParentData(String update, int tab, int childTab) {
    }

    /** 切到招聘 */
    default void changeTabRecruit(int tab) {
    }

    default void changeWeekBangTabData(String update, int tab) {
    }

    /** 切到榜单tab */
    default void changeBangTabData(String update, int tab) {
    }

    /** 隐藏/显示首页上层控件（全屏播放时） */
    default void hiddenWidgetData(boolean isHidden, int tab) {
    }

    /**
     * Takes a flag rather than an update string, like hiddenWidgetData.
     */
    default void fullScreenBackShowData(boolean isShow, int tab) {
    }

    /** 切换底部tab（如发布完成后回首页） */
    default void changeHomeTabData(String update, int tab) {
    }

    default void changeFoucsTabData(String update, int tab) {
    }

    default void updateFoucsData(String update, int tab) {
    }

    /** 进入直播类型 */
    default void enterLiveTypeData(int type) {
    }

    /** 进入/返回直播等页面时通知当前tab */
    default void liveEnterTabData(String update, int tab) {
    }

    /** 作者主页返回 / 当前视频作者变更 */
    default void usercallBackData(String update) {
    }

    /** 刷新作者信息 */
    default void refreshUserInfoData(String update) {
    }

    /**
     * Like refreshOtherTypeData below, takes only the update string.
     */
    default void refreshVideoLoadData(String update) {
    }

    default void refreshOtherTypeData(String update) {
    }
}
