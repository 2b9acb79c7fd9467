package com.app.appmana.douyin;

/**
 * 首页各 Fragment 之间的通知接口，由 ObserverManager 分发。
 */
public interface Observer {

    /** 刷新（HomeNewFragment 重新选中当前tab） */
    void updateData(String update, int tab);

    /** 切换到榜单指定页面 */
    void updateBangData(String update, int tab);

    /** 首页顶部tab切换 */
    void changeTabData(String update, int tab);

    void loginRefreshData(String update);

    /** 切换父级tab（tab）及其子tab（childTab） */
    void updateParentData(String update, int tab, int childTab);

    /** 切到招聘 */
    void changeTabRecruit(int tab);

    void changeWeekBangTabData(String update, int tab);

    /** 切到榜单tab */
    void changeBangTabData(String update, int tab);

    /** 隐藏/显示首页上层控件（全屏播放时） */
    void hiddenWidgetData(boolean isHidden, int tab);

    void fullScreenBackShowData(boolean isShow, int tab);

    /** 切换底部tab（如发布完成后回首页） */
    void changeHomeTabData(String update, int tab);

    void changeFoucsTabData(String update, int tab);

    void updateFoucsData(String update, int tab);

    /** 进入直播类型 */
    void enterLiveTypeData(int type);

    /** 进入/返回直播等页面时通知当前tab */
    void liveEnterTabData(String update, int tab);

    /** 作者主页返回 / 当前视频作者变更 */
    void usercallBackData(String update);

    /** 刷新作者信息 */
    void refreshUserInfoData(String update);

    void refreshVideoLoadData(String update);

    void refreshOtherTypeData(String update);
}
