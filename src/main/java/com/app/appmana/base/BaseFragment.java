/*
 * Drives subclasses through a fixed lifecycle order. onAttach stores the context and the host
 * Activity. onCreateView inflates setLayout() and binds views. onViewCreated runs init and then
 * supplies a default loading dialog. onDestroyView dismisses that dialog and unbinds views, and
 * onDestroy cancels the presenter's subscriptions and leaves EventBus. Subclasses share mContext,
 * mActivity, inflate and cloudProgressDialog as plain fields, plus helpers for the API service,
 * the stored user id and token, and the status bar font color.
 */
package com.app.appmana.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.appmana.net.ApiService;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NewStatusBarUtil;
import com.app.appmana.utils.NewStatusBarUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.dialog.MyZLoadingDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.internal.util.SubscriptionList;

/**
 * Fragment 基类，与 BaseRxActivity 同一套流程：布局来自 setLayout()，ButterKnife 绑定，
 * 然后 init；销毁时取消 Presenter 的订阅和 EventBus 注册。EventBus 由子类按需 ebRegister。
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Set in onAttach; it stays null until the fragment is attached.
     */
    public Context mContext;

    public Activity mActivity;

    public MyZLoadingDialog cloudProgressDialog;

    private Unbinder unbinder;

    /**
     * onCreateView 填充出的根视图
     */
    protected View inflate;

    /**
     * 设置布局layout
     */
    protected abstract int setLayout();

    /**
     * 获取页面的Presenter
     */
    public abstract BasePresenter setPresenter();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * 初始化控件；子类在 init 中自行调用
     */
    public void initView() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayout(), container, false);
        inflate = view;
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are already bound when init runs, so bound fields are usable there, but
        // cloudProgressDialog is still null unless init assigns one.
        init(savedInstanceState);
        // 与 BaseRxActivity 一样：init 里子类自己设置过的加载框保留
        if (cloudProgressDialog == null) {
            cloudProgressDialog = new MyZLoadingDialog(mContext);
            cloudProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cloudProgressDialog != null && cloudProgressDialog.isShowing()) {
            // Dismissed together with the view, so a showing dialog is not left on screen after
            // the page's view is gone.
            cloudProgressDialog.dismiss();
        }
        if (unbinder != null) {
            // Unbinding clears the bound view fields; nulling unbinder keeps a second
            // onDestroyView from unbinding again.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter comes from calling setPresenter again, so it must return the same instance
        // that holds the page's subscriptions. A fresh instance would have an empty list, and the
        // page's requests would keep running.
        BasePresenter presenter = setPresenter();
        if (presenter != null) {
            SubscriptionList subscriptionList = presenter.getSubscriptionList();
            if (subscriptionList != null && !subscriptionList.isUnsubscribed()) {
                subscriptionList.unsubscribe();
            }
        }
        // Called whether or not ebRegister ran, since ebUnRegister checks registration first.
        ebUnRegister();
    }

    /**
     * 状态栏字体黑色(true)或白色(false)
     */
    protected void setFontColor(boolean black_white) {
        Activity activity = getActivity();
        if (activity != null) {
            NewStatusBarUtils.setLightStatusBar(activity, black_white, false);
            NewStatusBarUtil.StatusBarLightMode(activity, black_white);
        }
    }

    /**
     * 获取网络请求接口
     */
    public ApiService getApiService() {
        return RetrofitHelper.getInstance().getApiService();
    }

    public Long getUser_id() {
        // 0 when no user id is stored.
        return SPUtils.getLong("USER_ID", 0L);
    }

    /**
     * 获取token
     */
    public String getToken() {
        // Empty string when no token is stored.
        return SPUtils.getString("token", "");
    }

    /**
     * 与 BaseRxActivity.onEvent 相同：切换语言后刷新页面上的文字。也让只调 ebRegister、
     * 自己没有订阅方法的页面能注册到 EventBus。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // getView is null after onDestroyView while the fragment can still be registered, so the
        // check keeps the update away from a missing view.
        if ("EVENT_REFRESH_LANGUAGE".equals(event) && getView() != null) {
            LanguageUtils.updateViewLanguage(getView());
        }
    }

    /**
     * 启用注册EventBus
     */
    public void ebRegister() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 取消注册
     */
    public void ebUnRegister() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
