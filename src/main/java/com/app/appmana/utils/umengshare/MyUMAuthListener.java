/*
 * Reacts to the outcome of a UMeng platform authorization with one default-position toast per
 * outcome, each text read from string resources through ResourcesUtils. The platform, action and
 * returned data are never read, so one instance can serve any platform.
 */
package com.app.appmana.utils.umengshare;

import com.app.appmana.R;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 分享前的平台授权（如 Twitter）：授权成功后提示再点一次分享，失败、取消也各提示一次。
 */
public class MyUMAuthListener implements UMAuthListener {

    /**
     * Left empty: nothing is shown while authorization is under way.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        ToastUtils.showToast(ResourcesUtils.getString(R.string.auth_success));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ToastUtils.showToast(ResourcesUtils.getString(R.string.auth_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtils.showToast(ResourcesUtils.getString(R.string.auth_cancel));
    }
}
