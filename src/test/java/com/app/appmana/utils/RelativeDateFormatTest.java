/*
 * Exercises RelativeDateFormat.long2Format against the real clock: each case subtracts an offset
 * from the current time and compares the wording. ResourcesUtils is given the application before
 * every test, ahead of any formatting.
 */
package com.app.appmana.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布时间的相对写法在各分界处的取值。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelativeDateFormatTest {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Before
    public void setUp() {
        ResourcesUtils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A negative offset yields a time in the future. The offsets keep a margin of seconds or
     * minutes from each boundary, so time passing between the two clock reads cannot move a case
     * across it.
     */
    private static String ago(long millis) {
        return RelativeDateFormat.long2Format(System.currentTimeMillis() - millis);
    }

    @Test
    public void underAMinuteAndFutureTimesAreJustNow() {
        assertEquals("Just now", ago(50 * SECOND));
        assertEquals("Just now", ago(-HOUR));
    }

    @Test
    public void underAnHourCountsWholeMinutes() {
        assertEquals("1 minutes ago", ago(MINUTE + 5 * SECOND));
        // Minutes are truncated, so 59 minutes 30 seconds shows 59.
        assertEquals("59 minutes ago", ago(59 * MINUTE + 30 * SECOND));
    }

    @Test
    public void fromAnHourUnderADayCountsWholeHours() {
        assertEquals("1 hours ago", ago(HOUR + 5 * SECOND));
        assertEquals("23 hours ago", ago(23 * HOUR + 59 * MINUTE));
    }

    @Test
    public void oneToSevenDaysCountsWholeDays() {
        assertEquals("1 days ago", ago(DAY + MINUTE));
        // 7 days 23 hours still shows 7 days, so the date appears only from 8 full days.
        assertEquals("7 days ago", ago(7 * DAY + 23 * HOUR));
    }

    @Test
    public void eightDaysOrMoreShowsTheDate() {
        long time = System.currentTimeMillis() - 8 * DAY - MINUTE;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)), RelativeDateFormat.long2Format(time));
    }

    @Test
    public void missingTimeIsEmpty() {
        assertEquals("", RelativeDateFormat.long2Format(null));
    }
}
