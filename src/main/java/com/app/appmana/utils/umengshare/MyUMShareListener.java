/*
 * Reports the end of a UMeng share as one default-position toast per outcome: success, failure or
 * cancel, each text read from string resources. The platform and the error are ignored, so the
 * same listener works for any share target.
 */
package com.app.appmana.utils.umengshare;

import com.app.appmana.R;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果：成功、失败、取消各提示一次。
 */
public class MyUMShareListener implements UMShareListener {

    /**
     * Nothing is shown when a share starts.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showToast(ResourcesUtils.getString(R.string.share_success));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToast(ResourcesUtils.getString(R.string.share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast(ResourcesUtils.getString(R.string.share_cancel));
    }
}
