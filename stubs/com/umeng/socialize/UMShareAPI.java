// Stand-in for umeng share (com.umeng.socialize, not served): third-party sign-in is a host service.
// This host has no QQ/WeChat/Weibo/Twitter app or account, so no sign-in is faked: every request
// answers onStart and then onError, and no platform counts as authorized.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /** No platform account is held here, so nothing is ever authorized. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** Platform apps would hand their result back here; none runs on this host. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops answers not yet delivered. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    // 像 SDK 一样异步回调：先 onStart，再 onError（本机没有该平台）
    private void answerUnavailable(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, action,
                    new IllegalStateException(platform.getName() + " sign-in is not available on this host"));
        });
    }
}
