/*
 * Loads the logged-in user's profile and publishes it through the userInfo LiveData. loadUserInfo
 * checks login, cancels any request in flight, fetches the profile and caches it in SPUtils. It
 * then chains loadUnReadCount, which adds the unread counts to the same bean and posts it on
 * EventBus. Both steps share the one subscription field, so unsubscribe and onCleared cancel
 * whichever step is current.
 */
package com.app.appmana.mvvm.module.personal_center.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.event.ActionEvent;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * "我的"页的数据：当前登录用户的资料（getUserInfo）。
 * 取到资料后保存到本地（USER_NICKNAME、USERINFO），再取未读消息数（getUnReadCount）发给底部 Tab 的角标。
 * 未登录时资料为 null。
 */
public class PciViewModel extends AndroidViewModel {

    /**
     * 当前用户资料，未登录或还没取到时为 null
     */
    public final MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();

    /**
     * Holds the profile request first; once the profile arrives, the unread-count request replaces
     * it.
     */
    private Subscription subscription;

    public PciViewModel(@NonNull Application application) {
        super(application);
    }

    public long getUserId() {
        // 0 means no stored id, and isLogin treats that as logged out.
        return SPUtils.getLong("USER_ID", 0L);
    }

    /**
     * 已登录（有 token 和用户 id）
     */
    public boolean isLogin() {
        return BusinessUtils.checkLoginNoTiao(getApplication()) && getUserId() != 0L;
    }

    /**
     * 从后台取当前用户资料，再取未读消息数
     */
    public void loadUserInfo() {
        if (!isLogin()) {
            // Clears the LiveData so observers see null after a logout.
            userInfo.setValue(null);
            return;
        }
        // Cancels an earlier chain so that its late response cannot overwrite a newer one.
        unsubscribe();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserId()));
        subscription = RetrofitHelper.getInstance().getApiService().getUserInfo(params)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(getApplication(), false, new DkListener<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data, String code, String message) {
                        // A null body leaves userInfo unchanged and skips the count request.
                        if (data == null) {
                            return;
                        }
                        SPUtils.setString("USER_NICKNAME", data.nickname);
                        // USERINFO and CENTERUSERINFO receive the same JSON string.
                        SPUtils.setString("USERINFO", JSONObject.toJSONString(data));
                        SPUtils.setString("CENTERUSERINFO", JSONObject.toJSONString(data));
                        userInfo.setValue(data);
                        loadUnReadCount(data);
                    }

                    @Override
                    public void onFailure(UserInfoBean data, String code, String message) {
                    }
                }));
    }

    /**
     * 未读消息数：记到资料里，并发给底部"我的"Tab 的角标（"refreshMessageCount"）
     */
    private void loadUnReadCount(final UserInfoBean data) {
        // Overwrites subscription. The profile request has already delivered its result by this
        // point.
        subscription = RetrofitHelper.getInstance().getApiService().getUnReadCount()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(getApplication(), false, new DkListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject count, String code, String message) {
                        if (count == null) {
                            return;
                        }
                        // getIntValue gives 0 for a missing key. The bean already posted to
                        // userInfo is changed in place without a new setValue, so userInfo
                        // observers are not told about these two fields; only the event carries
                        // them.
                        data.visibleType = count.getIntValue("visibleType");
                        data.unReadMessageCount = count.getIntValue("unReadMessageCount");
                        ActionEvent event = new ActionEvent();
                        event.setAction("refreshMessageCount");
                        event.setData(data);
                        event.setMessageCount(data.unReadMessageCount);
                        // Posted on the default EventBus, so any registered subscriber for
                        // ActionEvent receives it.
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(JSONObject count, String code, String message) {
                    }
                }));
    }

    private void unsubscribe() {
        // Cancelling an already finished subscription is skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unsubscribe();
    }
}
