/*
 * Each case shows what isNumeric accepts: a string passes only when it is non-empty and every
 * character is a digit. So 0 passes, but a dot, a minus sign, a letter or a leading space fails.
 */
package com.app.appmana.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * isNumeric：版本号比较前的检查，只有非空的纯数字串才能交给 Integer.parseInt。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckUtilsTest {

    @Test
    public void digitsOnlyIsNumeric() {
        assertTrue(CheckUtils.isNumeric("3124"));
        assertTrue(CheckUtils.isNumeric("0"));
    }

    @Test
    public void dotsSignsAndLettersAreNotNumeric() {
        assertFalse(CheckUtils.isNumeric("3.1.24"));
        assertFalse(CheckUtils.isNumeric("-1"));
        assertFalse(CheckUtils.isNumeric("12a"));
        assertFalse(CheckUtils.isNumeric(" 12"));
    }

    @Test
    public void emptyOrMissingIsNotNumeric() {
        assertFalse(CheckUtils.isNumeric(""));
        // Null returns false rather than throwing, so callers need not check for it first.
        assertFalse(CheckUtils.isNumeric(null));
    }
}
