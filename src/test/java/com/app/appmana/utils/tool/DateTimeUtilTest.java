/*
 * Checks DateTimeUtil's duration and date helpers on fixed values, with no clock involved.
 */
package com.app.appmana.utils.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DateTimeUtil：时长的 mm:ss / hh:mm:ss 写法，以及 0 时间与解析失败的约定。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateTimeUtilTest {

    @Test
    public void underAnHourIsMinutesAndSecondsPadded() {
        assertEquals("00:05", DateTimeUtil.getTime(5));
        assertEquals("00:45", DateTimeUtil.getTime(45));
        // 75 seconds is 1 minute 15 seconds, each part padded to two digits.
        assertEquals("01:15", DateTimeUtil.getTime(75));
        assertEquals("59:59", DateTimeUtil.getTime(3599));
    }

    @Test
    public void anHourOrMoreAddsPaddedHours() {
        // 3725 seconds is 1 hour, 2 minutes, 5 seconds; from 3600 seconds a padded hour part is
        // added in front.
        assertEquals("01:02:05", DateTimeUtil.getTime(3725));
        assertEquals("10:00:00", DateTimeUtil.getTime(36000));
    }

    @Test
    public void zeroTimeGivesTheUnitAndUnparseableGivesZero() {
        // A zero time returns the third argument as it is, and text the pattern cannot parse
        // yields 0 rather than an exception.
        assertEquals("--", DateTimeUtil.getDateToString(0, "yyyy-MM-dd", "--"));
        assertEquals(0, DateTimeUtil.transForMilliSecond("not a date", "yyyy-MM-dd"));
    }
}
