/*
 * Turns a millisecond timestamp into a relative label by comparing it with the current time
 * against minute, hour and day thresholds. The wording comes from localized patterns through
 * ResourcesUtils.
 */
package com.app.appmana.utils;

import com.app.appmana.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布时间的相对写法：1 分钟内为"刚刚"，1 小时内为几分钟前，1 天内为几小时前，
 * 不满 8 天为几天前（1 到 7 天前），更早的显示 yyyy-MM-dd。将来的时间也算"刚刚"。
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * time 为毫秒时间戳；为空时返回 ""。
     */
    public static String long2Format(Long time) {
        if (time == null) {
            return "";
        }
        long delta = System.currentTimeMillis() - time;
        if (delta < ONE_MINUTE) {
            return ResourcesUtils.getString(R.string.relative_just_now);
        }
        if (delta < ONE_HOUR) {
            // Counts are floored by integer division, so 119 seconds gives 1 minute and 47 hours
            // gives 1 day.
            return String.format(ResourcesUtils.getString(R.string.relative_minutes_ago), delta / ONE_MINUTE);
        }
        if (delta < ONE_DAY) {
            return String.format(ResourcesUtils.getString(R.string.relative_hours_ago), delta / ONE_HOUR);
        }
        // Floored days of 7 or fewer cover anything under 8 days, so 7 days 23 hours still reads
        // as 7 days ago.
        if (delta / ONE_DAY <= 7) {
            return String.format(ResourcesUtils.getString(R.string.relative_days_ago), delta / ONE_DAY);
        }
        // The date is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
