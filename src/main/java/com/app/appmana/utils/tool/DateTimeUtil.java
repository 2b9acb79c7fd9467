/*
 * Static helpers that convert between date strings, Date objects, millisecond timestamps and
 * counts of elapsed seconds, using SimpleDateFormat. Several methods parse a "yyyy-MM-dd HH:mm:ss"
 * string and reformat it to a shorter pattern, returning fixed text when the input is empty or
 * cannot be parsed. Others format a timestamp with a caller's pattern or parse one back. A new
 * formatter is built on every call, so nothing is shared between calls. getTime builds a
 * clock-style duration, and compareDays checks a timestamp against the current time shifted by
 * whole days.
 */
package com.app.appmana.utils.tool;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间类的使用
 */

public class DateTimeUtil {

    public static String setTime(String timestr){
          if(TextUtils.isEmpty(timestr)){
              return "没有时间";
          }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            // Only the hour and minute are kept, so a time of 14:07:30 becomes "14:07".
            return sdf.format(dfs.parse(timestr));
        } catch (ParseException e) {
            e.printStackTrace();
            return "时间错误";
        }
    }

    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        // Uses the default locale; a pattern with invalid syntax makes the SimpleDateFormat
        // constructor throw.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * @param milSecond 传入的时间
     * @param pattern   自己输入的格式
     * @param unit      milSecond 为 0 时返回的内容
     * @return 格式化后的时间
     */
    public static String getDateToString(long milSecond, String pattern, String unit) {
        // Zero is treated as no value and replaced by unit, instead of being formatted as the
        // epoch.
        if (milSecond == 0) {
            return unit;
        } else {
            Date date = new Date(milSecond);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        }
    }


    public static String setTimeTwo(String timestr){
        if(TextUtils.isEmpty(timestr)){
            return "没有时间";
        }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Drops only the seconds from the parsed value.
            return sdf.format(dfs.parse(timestr));
        } catch (ParseException e) {
            e.printStackTrace();
            return "时间错误";
        }
    }

    public static String setTimeThree(String timestr){
        if(TextUtils.isEmpty(timestr)){
            return "没有时间";
        }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.format(dfs.parse(timestr));
        } catch (ParseException e) {
            e.printStackTrace();
            // Unlike the sibling methods, this one returns a single space on a parse failure
            // rather than an error message.
            return " ";
        }
    }

    public static long transForMilliSecond(String time, String pattern){
        Date date = formatDate(time, pattern);
        // Unparseable input yields 0 rather than an exception.
        return date != null ? date.getTime() : 0;
    }

    public static Date formatDate(String strDate, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // On failure the stack trace is printed, the exception is not rethrown, and null is
            // returned.
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds mm:ss below one hour and hh:mm:ss from one hour up, padding each part to two digits;
     * hours above 99 print in full.
     */
    public static String getTime(int seconds) {
        String time = "";
        if (seconds < 10) {
            time = "00:0" + seconds + "";
        } else if (seconds < 60) {
            time = "00:" + seconds + "";
        } else if (seconds < 60 * 60) {
            int minute = seconds / 60;
            int second = seconds - (minute * 60);
            if (minute < 10) {
                if (second < 10) {
                    time = "0" + minute + ":0" + second + "";
                } else {
                    time = "0" + minute + ":" + second + "";
                }
            } else {
                if (second < 10) {
                    time = minute + ":0" + second + "";
                } else {
                    time = minute + ":" + second + "";
                }
            }
        } else {
            // For 3725 seconds: 3725 / 3600 = 1 hour, (3725 - 3600) / 60 = 2 minutes, and 3725 -
            // 3600 - 120 = 5 seconds, giving "01:02:05".
            int hour = seconds / (60 * 60);
            int minute = (seconds - (hour * 60 * 60)) / 60;
            int second = seconds - (hour * 60 * 60) - (minute * 60);
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        time = "0" + hour + ":0" + minute + ":0" + second + "";
                    } else {
                        time = "0" + hour + ":0" + minute + ":" + second + "";
                    }
                } else {
                    if (second < 10) {
                        time = "0" + hour + ":" + minute + ":0" + second + "";
                    } else {
                        time = "0" + hour + ":" + minute + ":" + second + "";
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        time = hour + ":0" + minute + ":0" + second + "";
                    } else {
                        time = hour + ":0" + minute + ":" + second + "";
                    }
                } else {
                    if (second < 10) {
                        time = hour + ":" + minute + ":0" + second + "";
                    } else {
                        time = hour + ":" + minute + ":" + second + "";
                    }
                }
            }
        }

        return time;
    }

    public static String formatDate(Date date, String pattern) {
        // Goes the opposite way from the parsing overload above; a null date gives an empty
        // string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }


    public static String timestampToString(Long timestamp, String pattern) {
        // A null timestamp gives an empty string; otherwise the value is read as milliseconds
        // since the epoch.
        return timestamp == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 天数-时间戳的比较
     * @param timeL 要比较的时间戳
     * @param days 相对当前时间偏移的天数, 为负数就是当前时间之前
     * @return timeL 不晚于当前时间偏移 days 天后的时间时为 true
     */
    public static boolean  compareDays(Long timeL,int days){
        Calendar calendar = Calendar.getInstance();
        // With days = -1 the reference point is the same time of day one calendar day earlier, not
        // midnight.
        calendar.add(Calendar.DATE,days); //减一天代表之前的一天
        Date monday = calendar.getTime();
        Long timeM =  monday.getTime();
        // The comparison is against an exact moment, so the time of day counts; a null timeL
        // throws when it is unboxed.
        return timeL <=  timeM;
    }



}
