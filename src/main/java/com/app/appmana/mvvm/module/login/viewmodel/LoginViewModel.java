/*
 * Backs the login page. The cbxUrl agreement checkbox is mirrored into the APP_CHECKURL
 * preference. close, openAgreement and openPrivacy act on the page held in the static mContext,
 * which must be set before they are called. thirdLogin checks the backend's reply, stores token
 * and user id, refreshes user info, posts a "location" event and closes the page.
 */
package com.app.appmana.mvvm.module.login.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

import com.app.appmana.R;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.bean.login.ThirdUserBean;
import com.app.appmana.mvvm.module.personal_center.viewmodel.PciViewModel;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页的数据：是否已同意用户协议（cbxUrl，与勾选框双向绑定，并记在 "APP_CHECKURL"：1 已同意），
 * 协议页面的入口，以及第三方登录成功后保存登录用户（"token"、"USER_ID"）并关闭登录页。
 */
public class LoginViewModel extends AndroidViewModel {

    /** 用户协议、隐私政策（网页） */
    private static final String URL_AGREEMENT = "https://m.videoportal.example/agreement";
    private static final String URL_PRIVACY = "https://m.videoportal.example/privacy";

    /** 当前的登录页（由 LoginActivity 设置） */
    public static Context mContext;

    /** 已勾选同意用户协议和隐私政策 */
    public final ObservableBoolean cbxUrl = new ObservableBoolean(false);

    public LoginViewModel(@NonNull Application application) {
        super(application);
        // ObservableBoolean notifies only when the value actually changes, so the preference is
        // written on each flip (true to 1, false to 0) and never for the initial false.
        cbxUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SPUtils.setInt("APP_CHECKURL", cbxUrl.get() ? 1 : 0);
            }
        });
    }

    /**
     * 第三方登录：后台已认出（或新建）这个账号并给了登录 token，保存为当前登录用户后关闭登录页。
     *
     * @param type      wechat、qq、weibo
     * @param map       交给后台的第三方资料（含 userId）
     * @param loginBean 后台的回答
     */
    public void thirdLogin(String type, Map<String, String> map, ThirdUserBean loginBean) {
        // A reply without a user id or with an empty token counts as a failure, and nothing is
        // stored, so any earlier login stays as it was.
        if (loginBean == null || loginBean.userId == null || TextUtils.isEmpty(loginBean.token)) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.mine_user_login_failed));
            return;
        }
        SPUtils.setString("token", loginBean.token);
        SPUtils.setLong("USER_ID", loginBean.userId);
        // A fresh PciViewModel is created just for this call and is not kept.
        new PciViewModel(getApplication()).loadUserInfo();//会员页读的 "CENTERUSERINFO" 也随之保存
        EventBus.getDefault().post(new EBModel("location"));//让等着登录的页面补做登录前的点击
        ToastUtils.showToast(ResourcesUtils.getString(R.string.login_success));
        // A null or non-Activity mContext fails this instanceof test, so the page stays open while
        // the success toast still shows.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /** 关闭登录页（同返回键） */
    public void close() {
        // Goes through onBackPressed rather than finish, so the Activity's own back handling runs.
        if (mContext instanceof Activity) {
            ((Activity) mContext).onBackPressed();
        }
    }

    /**
     * Both open methods start the web view from mContext, with a localized string resource as the
     * page title.
     */
    public void openAgreement() {
        BusinessUtils.startWebViewActivity(mContext, URL_AGREEMENT, ResourcesUtils.getString(R.string.login_user_agreement));
    }

    public void openPrivacy() {
        BusinessUtils.startWebViewActivity(mContext, URL_PRIVACY, ResourcesUtils.getString(R.string.login_privacy_policy));
    }
}
