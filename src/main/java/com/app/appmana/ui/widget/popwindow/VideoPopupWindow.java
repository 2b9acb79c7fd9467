/*
 * Adds nothing to ShareVideoPopupWindow and only forwards its constructor arguments, so both
 * behave the same.
 */
package com.app.appmana.ui.widget.popwindow;

import android.app.Activity;
import android.content.Context;

/**
 * 视频、看单、频道等页面的分享弹窗：上排已安装的分享应用，下排复制链接，视频详情的链接
 * 再加保存视频（不许下载时只提示）。与 ShareVideoPopupWindow 相同。
 */
public class VideoPopupWindow extends ShareVideoPopupWindow {

    public VideoPopupWindow(Context context, Activity act, ShareBean bean) {
        super(context, act, bean);
    }
}
