/*
 * Checks values stored through the static SPUtils methods and the helpers whose results depend on
 * them. The language and device-id helpers are judged only by what they return for the stored
 * values.
 */
package com.app.appmana.utils.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.appmana.BaseApplication;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.LanguageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SPUtils 里的用户设置（登录 token、用户 id、语言、默认设备标识）能读回，并决定依赖它们的结果。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPUtilsTest {

    @Test
    public void userSettingsReadBackAndDefaultsWhenMissing() {
        // Missing keys return the default passed in: empty text, 0 and false.
        assertEquals("", SPUtils.getString("token", ""));
        assertEquals(0L, SPUtils.getLong("USER_ID", 0L));
        assertFalse(SPUtils.getBoolean("APP_CHECK_DEAL", false));

        SPUtils.setString("token", "t-123");
        SPUtils.setInt("SETTING_IS_VIDEO_PLAY", 1);
        assertEquals("t-123", SPUtils.getString("token", ""));
        assertEquals(1, SPUtils.getInt("SETTING_IS_VIDEO_PLAY", 0));
    }

    @Test
    public void clearDataForgetsOnlyThatKey() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setInt("pointCount", 5);
        SPUtils.setInt("memberIntegral", 7);
        // clearData takes a context and one key; the other key written just before keeps its
        // value.
        SPUtils.clearData(context, "pointCount");
        assertEquals(0, SPUtils.getInt("pointCount", 0));
        assertEquals(7, SPUtils.getInt("memberIntegral", 0));
    }

    @Test
    public void savedLanguageDecidesIsZhAndSystemIsFollowedOtherwise() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored language code decides isZh: 2 gives true and 1 gives false. 0 leaves the
        // answer to the system locale's language, compared here against zh.
        SPUtils.setInt("save_language", 2);
        assertTrue(LanguageUtils.isZh(context));
        SPUtils.setInt("save_language", 1);
        assertFalse(LanguageUtils.isZh(context));
        SPUtils.setInt("save_language", 0);
        assertEquals("zh".equals(context.getResources().getConfiguration().locale.getLanguage()),
                LanguageUtils.isZh(context));
    }

    @Test
    public void defaultDeviceIdIsMadeOnceAndKept() {
        // The id is not empty, and a second call returns the same value, so it is created once and
        // then reused.
        String id = DeviceUtils.moRenID();
        assertNotEquals("", id);
        assertEquals(id, DeviceUtils.moRenID());
    }
}
