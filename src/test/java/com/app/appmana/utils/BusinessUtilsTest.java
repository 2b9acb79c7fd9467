/*
 * Checks login gating and image-address building in the app's utilities. Both login checks read
 * the stored token, which the first test expects to be absent. Without a token, checkLogin also
 * starts the login screen, while checkLoginNoTiao only answers. The image test sets the base
 * address through a system property, and the expected URLs start with it.
 */
package com.app.appmana.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.app.appmana.BaseApplication;
import com.app.appmana.utils.tool.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * 登录判断（有 token 才算登录，checkLogin 未登录时打开登录页）和图片 key 补全成存储地址。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BusinessUtilsTest {

    @Test
    public void withoutTokenCheckLoginOpensTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The quiet check runs first, so the null assertion proves it started nothing before
        // checkLogin opens the login screen.
        assertFalse(BusinessUtils.checkLoginNoTiao(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertFalse(BusinessUtils.checkLogin(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.appmana.mvvm.module.login.view.LoginActivity", started.getComponent().getClassName());
    }

    @Test
    public void withTokenCheckLoginPassesWithoutOpeningAnything() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtils.setString("token", "t-1");
        assertTrue(BusinessUtils.checkLogin(activity));
        assertTrue(BusinessUtils.isLogin(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void imageKeysPointAtTheStorageAndFullUrlsStay() {
        System.setProperty("appmana.baseUrl", "http://127.0.0.1:9999/");
        try {
            // A bare key gets the base plus qiniu/file/ in front, so avatar/7.png becomes the 9999
            // address; a key that is already an https URL comes back unchanged.
            assertEquals("http://127.0.0.1:9999/qiniu/file/avatar/7.png", GlideUtils.getImageUrl("avatar/7.png"));
            assertEquals("https://cdn.example/a.png", GlideUtils.getImageUrl("https://cdn.example/a.png"));
            assertEquals("", GlideUtils.getVideoUrl(null));
        } finally {
            System.clearProperty("appmana.baseUrl");
        }
    }
}
