/*
 * Exercises TimeUtils.format with a fixed now passed in, so each boundary can be hit to the
 * millisecond. ago(x) means x milliseconds before NOW.
 */
package com.app.appmana.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * TimeUtils.format(date, now)：每一档的分界。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeUtilsTest {

    private static final long NOW = 1_700_000_000_000L;
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String ago(long millis) {
        return TimeUtils.format(NOW - millis, NOW);
    }

    @Test
    public void underAMinuteShowsSecondsAtLeastOne() {
        assertEquals("30秒前", ago(30 * SECOND));
        // Zero and future gaps are raised to 1 second rather than shown as 0 or negative.
        assertEquals("1秒前", ago(0));
        assertEquals("1秒前", ago(-5 * MINUTE));
    }

    @Test
    public void underFortyFiveMinutesShowsMinutes() {
        assertEquals("1分钟前", ago(MINUTE));
        assertEquals("44分钟前", ago(45 * MINUTE - 1));
    }

    @Test
    public void fromFortyFiveMinutesUnderADayShowsHoursAtLeastOne() {
        // From 45 minutes the unit switches to hours, and 45 minutes, under an hour, still shows 1
        // hour.
        assertEquals("1小时前", ago(45 * MINUTE));
        assertEquals("23小时前", ago(DAY - 1));
    }

    @Test
    public void secondDayIsYesterday() {
        assertEquals("昨天", ago(DAY));
        assertEquals("昨天", ago(2 * DAY - 1));
    }

    @Test
    public void twoToTwentyNineDaysShowsDays() {
        assertEquals("2天前", ago(2 * DAY));
        assertEquals("29天前", ago(30 * DAY - 1));
    }

    @Test
    public void thirtyDaysUnderFortyEightWeeksShowsThirtyDayMonths() {
        // Months are 30 days each: 40 days shows 1. One millisecond under 48 weeks (336 days) is
        // 335 whole days, which shows 11 months.
        assertEquals("1月前", ago(40 * DAY));
        assertEquals("11月前", ago(48 * 7 * DAY - 1));
    }

    @Test
    public void fortyEightWeeksOrMoreShowsYearsAtLeastOne() {
        // 340 days is past 48 weeks but under a year, yet shows 1 year; 730 days gives 2.
        assertEquals("1年前", ago(340 * DAY));
        assertEquals("2年前", ago(730 * DAY));
    }
}
