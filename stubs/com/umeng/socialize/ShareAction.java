// Stand-in for umeng share (com.umeng.socialize, not served): sending to the share target is a host
// service. share() keeps what was built (platform, text, web card or image) so it can be read back,
// and answers the callback with onStart and onResult.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        synchronized (ShareAction.class) {
            lastShared = this;
        }
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (platform == null) {
            callback.onError(null, new IllegalArgumentException("no platform set"));
        } else {
            callback.onResult(platform);
        }
    }

    /** The last share sent, or null. */
    public static synchronized ShareAction getLastShared() {
        return lastShared;
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMWeb getWeb() {
        return web;
    }

    public UMImage getImage() {
        return image;
    }
}
