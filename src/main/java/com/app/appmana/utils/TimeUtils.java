/*
 * Converts between epoch milliseconds, Date and Calendar values, and display strings. These
 * include fixed date patterns, media durations, calendar fields, and Chinese relative-time labels
 * such as minutes, hours or days ago. Every formatter and Calendar is built per call with the
 * default time zone, so no mutable state is shared between calls. Several relative-time methods
 * round-trip a timestamp through stampToTime and getDate(String), which drops milliseconds. They
 * then count elapsed time by truncating division, either through the pastX helpers or the
 * toSeconds…toYears chain.
 */
package com.app.appmana.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 时间格式转化工具。
 */
public class TimeUtils {

    private final static long minute = 60 * 1000l;// 1分钟
    private final static long hour = 60 * minute;// 1小时
    private final static long day = 24 * hour;// 1天
    /**
     * A month here is 31 days, so year below is 12 × 31 = 372 days; these differ from the 30-day
     * month and 360-day year used by toMonths and toYears.
     */
    private final static long month = 31 * day;// 月
    private final static long year = 12 * month;// 年

    /**
     * These millisecond constants set the thresholds for both format overloads and format2.
     */
    private static final long ONE_MINUTE = 60000;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_WEEK = ONE_DAY * 7;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_SECOND_AGO2 = "秒";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_MINUTE_AGO2 = "分钟";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_HOUR_AGO2 = "小时";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_DAY_AGO2 = "天";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_MONTH_AGO2 = "月";
    private static final String ONE_YEAR_AGO = "年前";
    private static final String ONE_YEAR_AGO2 = "年";


    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static String getDate(Date date) {
        // Formats the date without its time part, e.g. "2017-08-25", in the default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * Parses only the full "yyyy-MM-dd HH:mm:ss" pattern; on any ParseException it prints the
     * trace and returns null, so callers must null-check.
     */
    public static Date getDate(String time){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getYear(Date date) {
        Calendar cal = getCalendar(date);
        return String.valueOf(cal.get(Calendar.YEAR));

    }

    public static String getMonth(Date date) {
        Calendar cal = getCalendar(date);
        // Calendar.MONTH is zero-based, so January yields "0"; getIntMonth adds 1 instead.
        return String.valueOf(cal.get(Calendar.MONTH));

    }

    public static String getDay(Date date) {
        Calendar cal = getCalendar(date);
        // Returns the day of the year, not the day of the month, e.g. 1 February gives "32".
        return String.valueOf(cal.get(Calendar.DAY_OF_YEAR));

    }

    public static int getIntYear(Date date) {
        Calendar cal = getCalendar(date);
        return cal.get(Calendar.YEAR);

    }

    public static int getIntMonth(Date date) {
        Calendar cal = getCalendar(date);
        return cal.get(Calendar.MONTH) + 1;

    }

    public static int getIntDay(Date date) {
        Calendar cal = getCalendar(date);
        return cal.get(Calendar.DAY_OF_MONTH);

    }

    //获取时间戳的年
    public static int stampYear(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        // Formats the stamp as a four-digit year and parses it back to an int.
        String yearString = formatter.format(new Date(stamp));
        return  Integer.parseInt(yearString);
    }

    //获取时间戳的月
    public static int stampMonth(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        String monthString = formatter.format(new Date(stamp));
        return Integer.parseInt(monthString);
    }

    //获取时间戳的日
    public static int stampDay(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String dayString = formatter.format(new Date(stamp));
        return Integer.parseInt(dayString);
    }

    /**
     * Convert total seconds to time format string, like "02:03".
     * @param total Total seconds.
     * @return Formatted string of time.
     */
    public static String data2Time(int total) {
        // total is in seconds. Minutes are not capped at 60, e.g. 125 → "02:05", 45 → "00:45",
        // 6000 → "100:00".
        int minute = total / 60;
        int second = total % 60;
        String secStr = (second >= 10? String.valueOf(second) : ("0" + String.valueOf(second)));
        if(minute > 0) {
            if(minute < 10) {
                return ("0" + minute + ":" + secStr);
            } else {
                return (minute + ":" + secStr);
            }
        } else {
            return ("00:" + secStr);
        }
    }

    /**
     * Format a long time into string
     */
    public static String stringForAudioTime(long time) {

        // Only (0, 24 h) is formatted; zero, negative and day-or-longer values all give "00:00".
        if (time > 0 && time < 24 * 3600 * 1000) {
            // Worked example: 3,725,000 ms → dur 3725 → hour 1, min 2, sec 5 → "1:02:05"; 65,000
            // ms has hour 0 and gives "01:05".
            long dur = time / 1000;

            int sec = (int) (dur % 60);
            int min = (int) (dur / 60 % 60);
            int hour = (int) (dur / 3600);

            StringBuilder builder = new StringBuilder();
            Formatter formatter = new Formatter(builder, Locale.getDefault());

            if (hour > 0) {
                return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
            }

            return formatter.format("%02d:%02d", min, sec).toString();
        } else {
            return "00:00";
        }
    }

    /**
     * 获得字符串时间。
     *
     * @param date long类型的日期。
     * @param format 时间输出格式。
     */
    public static String long2String(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // DateFormat.format(Object) accepts the boxed long as epoch milliseconds.
        return sdf.format(date);
    }


    /**
     * 获取yyyy-MM-dd HH:mm:ss格式时间
     */
    public static String stampToTime(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取HH:mm格式时间
     */
    public static String homeToLiveTime(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取MM-dd HH:mm格式时间
     */
    public static String stampToLiveTime(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取yyyy.MM.dd格式时间
     */
    public static String stampTime(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取yyyy.MM.dd  HH:mm格式时间
     */
    public static String stampToLiveMoreTime(long stamp){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取yyyy-MM-dd格式时间
     */
    public static String stampToRecruitTime(long stamp){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取MM-dd格式时间
     */
    public static String stampToRecruitMonthTime(long stamp){
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取yyyy.MM.dd格式时间
     */
    public static String stampToRecruitPointTime(long stamp){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取yyyy.MM格式时间
     */
    public static String stampToYearAndMonthTime(long stamp){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取yyyy-MM格式时间
     */
    public static String stampToYearAndMonthTime2(long stamp){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取当前年
     */
    public static int getCurrentYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前月
     */
    public static int getCurrentMonth(){
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }

    /**
     * 获取数据时间年
     */
    public static int getDataYear(Date addtime){
        Calendar c = Calendar.getInstance();
        c.setTime(addtime);
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取数据时间月
     */
    public static int getDataMonth(Date addtime){
        Calendar c = Calendar.getInstance();
        c.setTime(addtime);
        return c.get(Calendar.MONTH)+1;
    }

    /**
     * 获取数据时间年月日
     */
    public static String  getDataYearMonthDay(Date addtime){
        Calendar c = Calendar.getInstance();
        c.setTime(addtime);
        // Result is "yyyy.MM.dd" in the default zone; the Calendar set above does not affect it.
        String time = stampTime(addtime.getTime());
        System.out.println("sdgsgdsgdsgdsg 数据 "+time);

        return time;
    }

    /**
     * 获取当前数据时间年月日
     */
    public static String  getCurrentYearMonthDay(Date now){
        Calendar c1 = Calendar.getInstance();
        c1.setTime(now);
        String time = stampTime(now.getTime());
        System.out.println("sdgsgdsgdsgdsg "+time);
        return time;
    }

    /**
     * 获取数据时间年月日与当前数据时间年月日是否相等
     */
    public static boolean  getCurrentDay(Date addtime,Date now){
        // Both dates reduce to "yyyy.MM.dd" strings, so the method is true when they fall on the
        // same calendar day, whatever their times.
        String time2 = getDataYearMonthDay(addtime);
        String timeCurrent = getCurrentYearMonthDay(now);

        System.out.println("sdgsgdsgdsgdsgdsgd  "+time2+"  "+timeCurrent);

        if(time2.equals(timeCurrent)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 判断两个时间是否完全相等
     */
    public static boolean  getDataYearMonthDay(Date addtime,Date now){
        Calendar c1 = Calendar.getInstance();
        c1.setTime(now);
        // Compares exact millisecond values, so two dates one millisecond apart are unequal.
        if(now.getTime() ==addtime.getTime()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 判断addtime是否在now之前的一周以内
     */
    public static boolean isLatestWeek(Date addtime,Date now){
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        int day = -7;
        // Calendar.add steps back 7 calendar days. The test is strict, so addtime exactly 7 days
        // before now gives false, and any time after now gives true.
        c.add(Calendar.DATE, day);
        Date date = c.getTime();
        if (date.getTime() < addtime.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断addtime是否晚于now之后一周
     */
    public static boolean isAfterWeek(Date addtime,Date now){
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        int day = 7;
        c.add(Calendar.DATE, day);
        Date date = c.getTime();
        // True only when addtime is strictly later than now plus 7 calendar days.
        if (date.getTime() < addtime.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取dd格式时间
     */
    public static String stampDayTime(long stamp){
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String dateString = formatter.format(new Date(stamp));
        return dateString;
    }

    /**
     * 获取过去多少天
     * @param date 起始时间
     */
    public static long pastDays(Date date) {
        long t = System.currentTimeMillis()-date.getTime();
        // Integer division truncates toward zero, e.g. 47 hours → 1 day. A future date gives zero
        // or a negative count.
        return t/(24*60*60*1000);
    }

    /**
     * 获取过去多少小时
     * @param date 起始时间
     */
    public static long pastHour(Date date) {
        long t = System.currentTimeMillis()-date.getTime();
        return t/(60*60*1000);
    }

    /**
     * 获取过去多少分钟
     * @param date 起始时间
     * @return 几分钟前
     */
    public static long pastMinutes(Date date) {
        long t = System.currentTimeMillis()-date.getTime();
        return t/(60*1000);
    }

    /**
     * 获取过去多少秒
     * @param date 起始时间
     * @return 几秒前
     */
    public static long pastSeconds(Date date) {
        long t = System.currentTimeMillis()-date.getTime();
        return t/(1000);
    }

    /**
     * 根据时间戳生成不同样式的时间描述：几秒前、几分钟前、几小时前、几天前、月-日、yyyy-MM-dd
     *
     * @param time 时间戳，单位ms
     * @return 时间描述字符串
     */
    public static String getBeforeTimeStr(long time) {
        // Round-tripping through the "yyyy-MM-dd HH:mm:ss" string drops the milliseconds before
        // any elapsed time is measured.
        Date createTime = getDate(stampToTime(time));
        long now = System.currentTimeMillis();
        long createTimeL = createTime.getTime();
        // The check comes after the parse, so a non-positive time is still formatted and parsed
        // before "" is returned.
        if (time <= 0) {
            return "";
        }
        // Day ranges are tested before hours. For example, 3 days gives "3天前". 30 days gives an
        // unpadded month-day such as "8-5". 400 days gives "yyyy-MM-dd".
        long pastDays = pastDays(createTime);
        // 发布时间在1到7天内
        if (pastDays >= 1L && pastDays <= 7L) {
            return String.format("%s天前", pastDays);
        } else if (pastDays > 7L && pastDays <=365L) { // 大于7天，且不超过一年
            return String.format("%s-%s", getIntMonth(createTime) , getIntDay(createTime));
        } else if (pastDays > 365L) { // 超过一年显示为yyyy-MM-dd格式字符串
            return getDate(createTime);
        }

        // Reached only when pastDays is 0. For example, 90 minutes gives pastHour 1 and "1小时前",
        // and 20 minutes gives "20分钟前".
        long pastHour = pastHour(createTime);
        if (pastHour < 0){
            return "将来";
        }else if(pastHour >= 1L){
            return String.format("%s小时前", pastHour);
        }

        long pastMinutes = pastMinutes(createTime);
        if (pastMinutes>=1L){
            return String.format("%s分钟前", pastMinutes);
        }

        long pastSeconds = pastSeconds(createTime);
        return String.format("%s秒前", pastSeconds);
    }


    public static String getTime(long timeStamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar pastCal = Calendar.getInstance();
        pastCal.setTime(new Date(timeStamp));
        // Compares calendar fields from the largest down rather than elapsed time. A stamp from
        // last December seen in January therefore gets a full timestamp, and 28 Feb seen on 1 Mar
        // of the same year gives "1月前".
        if (currentCal.get(Calendar.YEAR) > pastCal.get(Calendar.YEAR)) {
            return getFormatTime(timeStamp);
        } else if (currentCal.get(Calendar.MONTH) > pastCal.get(Calendar.MONTH)) {
            // Only the first field that is larger now is differenced, e.g. 10:50 on 5 May seen at
            // 09:10 on 7 May gives "2天前".
            return currentCal.get(Calendar.MONTH) - pastCal.get(Calendar.MONTH) + "月前";
        } else if (currentCal.get(Calendar.DAY_OF_MONTH) > pastCal.get(Calendar.DAY_OF_MONTH)) {
            return currentCal.get(Calendar.DAY_OF_MONTH) - pastCal.get(Calendar.DAY_OF_MONTH) + "天前";
        } else if (currentCal.get(Calendar.HOUR_OF_DAY) > pastCal.get(Calendar.HOUR_OF_DAY)) {
            return currentCal.get(Calendar.HOUR_OF_DAY) - pastCal.get(Calendar.HOUR_OF_DAY) + "小时前";
        } else if (currentCal.get(Calendar.MINUTE) > pastCal.get(Calendar.MINUTE)) {
            return currentCal.get(Calendar.MINUTE) - pastCal.get(Calendar.MINUTE) + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 格式化时间
     */
    private static String getFormatTime(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeStamp));
    }


    public static String format(long date){
        Date currentDate = new Date();
        long diff = currentDate.getTime() - date ;

        // Thresholds are less than 1 minute for seconds, less than 45 minutes for minutes, and
        // less than 1 day for hours. Less than 2 days gives "昨天", and less than 30 days gives
        // days. Less than 48 weeks (336 days) gives 30-day months, and anything longer gives
        // 360-day years.
        if (diff < ONE_MINUTE) {
            long second = toSeconds(diff);
            String string = second > 0 ? second + "" : "1";
            return string + ONE_SECOND_AGO;
        } else if (diff < 45 * ONE_MINUTE) {
            long minute = toMinutes(diff);
            String string = minute > 0 ? minute + "" : "1";
            return string + ONE_MINUTE_AGO;
        } else if (diff < ONE_DAY) {
            // A zero count is shown as "1", e.g. 50 minutes → toHours 0 → "1小时前". A future date
            // has a negative diff and lands in the first branch as "1秒前".
            long hour = toHours(diff);
            String string = hour > 0 ? hour + "" : "1" ;
            return string + ONE_HOUR_AGO;
        } else if (diff < 2 * ONE_DAY) {
            return "昨天";
        } else if (diff < 30 * ONE_DAY) {
            long day = toDays(diff);
            String string = day > 0 ? day+"" : "1" ;
            return string + ONE_DAY_AGO;
        } else if (diff < 48 * ONE_WEEK) {
            // Example: 100 days → toMonths 3 → "3月前"; 340 days is past 48 weeks but toYears gives
            // 0, so "1年前".
            long month = toMonths(diff);
            String string = month > 0 ? month +"" : "1";
            return string + ONE_MONTH_AGO;
        } else {
            long year = toYears(diff);
            String string = year >0 ? year + "" : "1";
            return string + ONE_YEAR_AGO;
        }
    }

    /**
     * Same thresholds and labels as format(long), with the current time supplied by the caller
     * instead of read from the clock.
     */
    public static String format(long date,long currentDate){
        long diff = currentDate - date ;
        if (diff < ONE_MINUTE) {
            long second = toSeconds(diff);
            String string = second > 0 ? second + "" : "1";
            return string + ONE_SECOND_AGO;
        } else if (diff < 45 * ONE_MINUTE) {
            long minute = toMinutes(diff);
            String string = minute > 0 ? minute + "" : "1";
            return string + ONE_MINUTE_AGO;
        } else if (diff < ONE_DAY) {
            long hour = toHours(diff);
            String string = hour > 0 ? hour + "" : "1" ;
            return string + ONE_HOUR_AGO;
        } else if (diff < 2 * ONE_DAY) {
            return "昨天";
        } else if (diff < 30 * ONE_DAY) {
            long day = toDays(diff);
            String string = day > 0 ? day+"" : "1" ;
            return string + ONE_DAY_AGO;
        } else if (diff < 48 * ONE_WEEK) {
            long month = toMonths(diff);
            String string = month > 0 ? month +"" : "1";
            return string + ONE_MONTH_AGO;
        } else {
            long year = toYears(diff);
            String string = year >0 ? year + "" : "1";
            return string + ONE_YEAR_AGO;
        }
    }

    public static String format2(long date){
        long diff = new Date().getTime() - date ;
        System.out.println("sdggssgdsgdsgdsgd  "+diff+"  "+ONE_DAY * 2+"  "+ONE_DAY );
        // There is no sub-day branch, so any diff under one day, or a negative one, gives day 0
        // and "1天前".
        if (diff < 30 * ONE_DAY) {
            long day = toDays(diff);
            String string = day > 0 ? day+"" : "1" ;
            return string + ONE_DAY_AGO;
        } else if (diff < 48 * ONE_WEEK) {
            long month = toMonths(diff);
            String string = month > 0 ? month +"" : "1";
            return string + ONE_MONTH_AGO;
        } else {
            long year = toYears(diff);
            String string = year >0 ? year + "" : "1";
            return string + ONE_YEAR_AGO;
        }
    }

    /**
     * Each step divides the previous result with truncation, so a month is 30 days and a year 12 ×
     * 30 = 360 days.
     */
    private static long toSeconds(long date) {
        return date/1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

    public static String getFriendlyShowTime(Date then){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();

        // 计算相差秒数
        long second = (now.getTime() - then.getTime()) / 1000l;
        // Negative seconds mean then is in the future, which is shown as a plain date.
        if (second < 0) { //时间在将来时直接显示日期
            return sdf.format(then);
        }

        // Counts are tried from the largest unit down. Thirty days or more shows the date, and 10
        // days gives 1 week, "1周前". Under one minute gives "刚刚".
        long counter = second / (30 * 24 * 3600); //月
        if (counter > 0) return sdf.format(then);
        counter = second / (7 * 24 * 3600); //周
        if (counter > 0) return counter + "周前";
        counter = second / (24 * 3600);  //天
        if (counter > 0) return counter + "天前";
        counter = second / 3600;  //小时
        if (counter > 0) return counter + "小时前";
        counter = second / 60;  //分钟
        if (counter > 0) return counter + "分钟前";
        return "刚刚";
    }

    /**
     * @param split 分割的符号
     * @return 得到格式为 08/25 这样的日期
     */
    public static String getMothAndDay(Long addtime, String split) {
        // A null or zero stamp returns "" before any formatting.
        if (addtime == null || addtime == 0)
            return "";

        // The stamp is reformatted and reparsed to get a Date, whose deprecated month and day
        // getters then use the default time zone.
        Date date = getDate(stampToTime(addtime));
        if (date == null)
            return "";
        int month = date.getMonth() + 1;
        int dateDay = date.getDate();

        // Month and day are zero-padded, e.g. 5 August with "/" → "08/05".
        String str = date.getMonth() + 1 < 10 ? "0" + month : month + "";
        String day = dateDay < 10 ? "0" + dateDay : dateDay + "";
        str = str + split + day;

        return str;
    }

    /**
     * @param split 分割的符号
     * @return 得到格式为 2017/08/25 这样的日期
     */
    public static String getYearMothAndDay(Long addtime, String split) {
        if (addtime == null || addtime == 0)
            return "";

        Date date = getDate(stampToTime(addtime));
        if (date == null)
            return "";
        int month = date.getMonth() + 1;
        int dateDay = date.getDate();

        Date now = new Date();

        String year = getYear(date);
        String currentYear = getYear(now);

        String str = date.getMonth() + 1 < 10 ? "0" + month : month + "";
        String day = dateDay < 10 ? "0" + dateDay : dateDay + "";
        str = str + split + day;

        // The year is prefixed only when it differs from the current year, e.g. "2017/08/25" when
        // the year differs, otherwise "08/25".
        if (currentYear.equals(year)) {
            return str;
        }else {
            return year+split+str;
        }
    }

    public static String formatDuration(long date,long currentDate){
        long diff = currentDate - date ;
        long k=1000;
        long a=k*60;
        long b=a*60;
        long c=b*24;

        // Each unit takes the whole count less the larger units already taken. For example,
        // 90,061,000 ms gives day 1, hour 1, min 1, s 1.
        long day=diff/c;
        long hour=diff/b-day*24;
        long min=diff/a-day*24*60-hour*60;
        long s=diff/k-day*24*60*60-hour*60*60-min*60;

        // Days are omitted when zero, but hours, minutes and seconds always appear, e.g. 61,000 ms
        // → "0小时1分1秒".
        String returnDate = (day>0?(day+"天"):"")+hour+"小时"+min+"分"+s+"秒";
        return returnDate;
    }

}
