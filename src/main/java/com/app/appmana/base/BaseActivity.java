package com.app.appmana.base;

/**
 * 普通页面的基类：与 BaseRxActivity 同一套生命周期（setLayout、ButterKnife.bind、init、
 * setPresenter、EventBus 注册、加载框、状态栏）。
 */
public abstract class BaseActivity extends BaseRxActivity {

    /**
     * 初始化控件；子类在 init 中自行调用
     */
    public void initView() {
    }
}
