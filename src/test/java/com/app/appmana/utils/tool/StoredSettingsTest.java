/*
 * Checks two key-value stores, each initialised with the application before any read or write.
 * SharedPreferencesUtil is set up with a name and mode and then used through its single instance,
 * while MMkvUtils is used through static calls.
 */
package com.app.appmana.utils.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 存下的设置能原样读回；没存过的键读出默认值；删掉后回到默认值。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoredSettingsTest {

    @Test
    public void sharedPreferencesUtilReadsBackAndForgetsRemovedKeys() {
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication(), "read_config", Context.MODE_PRIVATE);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // Before any write, unknown keys read as 0 and false.
        assertEquals(0, sp.getInt("bangTab"));
        assertFalse(sp.getBoolean("zan_state"));

        sp.putInt("bangTab", 2);
        sp.putBoolean("zan_state", true);
        assertEquals(2, sp.getInt("bangTab"));
        assertTrue(sp.getBoolean("zan_state"));

        // After removal the key reads as the default again, not the value written.
        sp.remove("zan_state");
        assertFalse(sp.getBoolean("zan_state"));
    }

    @Test
    public void mmkvReadsBackAndDefaultsToZeroAndFalse() {
        MMkvUtils.init(RuntimeEnvironment.getApplication());
        assertEquals(0, MMkvUtils.getInteger("video_duration"));
        assertFalse(MMkvUtils.getBoolean("exit"));

        MMkvUtils.putInteger("videoId", 42);
        MMkvUtils.putBoolean("exit", true);
        assertEquals(42, MMkvUtils.getInteger("videoId"));
        assertTrue(MMkvUtils.getBoolean("exit"));
    }
}
