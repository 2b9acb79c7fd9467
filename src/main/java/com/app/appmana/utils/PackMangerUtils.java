/*
 * Checks by package name whether share target apps are installed, and builds the share panel
 * entries from those checks. getAppInstanll runs each availability check once and turns each
 * installed app into SharePopBean items through item. As a result the panel lists only apps found
 * on the device.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.appmana.R;
import com.app.appmana.ui.widget.popwindow.SharePopBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享目标应用是否已安装，以及分享面板上排的应用列表。
 */
public class PackMangerUtils {

    /**
     * These package names are looked up through PackageManager. A name that does not match the
     * installed package makes that app look absent.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String WEIBO = "com.sina.weibo";
    private static final String FACEBOOK = "com.facebook.katana";
    private static final String TWITTER = "com.twitter.android";

    public static boolean isWechatClientAvailable(Context context) {
        return isInstalled(context, WECHAT);
    }

    public static boolean isWeiboClientAvailable(Context context) {
        return isInstalled(context, WEIBO);
    }

    public static boolean isFacebookClientAvailable(Context context) {
        return isInstalled(context, FACEBOOK);
    }

    public static boolean isTwitterClientAvailable(Context context) {
        return isInstalled(context, TWITTER);
    }

    /**
     * 已安装的分享应用，按 微信、朋友圈、微博、Facebook、Twitter 的顺序；微信同时提供好友和朋友圈两项。
     */
    public static List<SharePopBean> getAppInstanll(Context context) {
        List<SharePopBean> list = new ArrayList<>();
        if (isWechatClientAvailable(context)) {
            // Both WeChat entries, friends and moments, depend on the single WeChat package check.
            list.add(item(context, R.mipmap.share_wechat, R.string.wechat, SHARE_MEDIA.WEIXIN));
            list.add(item(context, R.mipmap.share_wechat_moments, R.string.share_wechat_moments, SHARE_MEDIA.WEIXIN_CIRCLE));
        }
        if (isWeiboClientAvailable(context)) {
            list.add(item(context, R.mipmap.share_weibo, R.string.share_weibo, SHARE_MEDIA.SINA));
        }
        if (isFacebookClientAvailable(context)) {
            list.add(item(context, R.mipmap.share_facebook, R.string.share_facebook, SHARE_MEDIA.FACEBOOK));
        }
        if (isTwitterClientAvailable(context)) {
            list.add(item(context, R.mipmap.share_twitter, R.string.share_twitter, SHARE_MEDIA.TWITTER));
        }
        return list;
    }

    private static SharePopBean item(Context context, int iconId, int titleId, SHARE_MEDIA shareType) {
        SharePopBean bean = new SharePopBean();
        // categoryID holds the icon drawable id. categoryTitle holds text resolved now, so it
        // follows the context's current language.
        bean.categoryID = iconId;
        bean.categoryTitle = context.getString(titleId);
        // Every entry built here has type 1 and is clickable.
        bean.type = 1;
        bean.shareType = shareType;
        bean.clickable = true;
        return bean;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 request only basic package info. The call throws NameNotFoundException when
            // the package is not installed, and that is the only failure caught.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
