/*
 * Date helpers on the device's default time zone and calendar: today or an offset day as
 * yyyy-MM-dd, reformatting and differences of stored date strings, a once-a-day report check, and
 * the labels and month index a date wheel uses. Text that cannot be parsed gives 0 or the input
 * back instead of an exception. Several public methods are aliases returning the same value as
 * another one.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import com.branotro.deliver.session.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期: 以 yyyy-MM-dd 表示的今天/偏移日期, 日期滚轮的当前选中项, 日期间隔
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat per call, since that class keeps mutable state and must not be shared
     * across threads; Locale.CHINA fixes the digits and symbols used.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Null or empty text and text not matching the pattern both give null, which every caller
     * below turns into a fallback value.
     */
    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getToday() {
        return format(new Date(), DATE);
    }

    public static String getTodayDate() {
        return getToday();
    }

    public static String getCurrentDate() {
        return getToday();
    }

    /**
     * Calendar carries over month and year ends, so -1 on the first of a month gives the last day
     * of the previous month.
     */
    public static String getDateByOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), DATE);
    }

    public static String getOffsetDate(int days) {
        return getDateByOffset(days);
    }

    /** yyyy-MM-dd 显示为 yyyy.MM.dd */
    public static String formatDate(String date) {
        Date d = parse(date, DATE);
        // Text that does not parse comes back unchanged, and null becomes an empty string.
        return d == null ? (date == null ? "" : date) : format(d, "yyyy.MM.dd");
    }

    public static String formatDate(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /** 两个 yyyy-MM-dd 日期相隔的天数, 缺一个时为 0 */
    public static long daysBetween(String start, String end) {
        Date s = parse(start, DATE);
        Date e = parse(end, DATE);
        if (s == null || e == null) {
            return 0;
        }
        // toDays drops any partial day, and abs makes the order of the two arguments irrelevant.
        return Math.abs(TimeUnit.MILLISECONDS.toDays(e.getTime() - s.getTime()));
    }

    /** yyyy-MM-dd HH:mm:ss 时间距今的小时数, 无法解析时为 0 */
    public static long elapsedSince(String time) {
        Date d = parse(time, DATE_TIME);
        if (d == null) {
            return 0;
        }
        // Whole hours, truncated toward zero: 90 minutes ago gives 1, and a time in the future
        // gives 0 or a negative count.
        return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - d.getTime());
    }

    /** 每天上报一次: 今天还没有上报过 */
    public static boolean isReportTime() {
        // A null stored date never equals today, so it also counts as due.
        return !TextUtils.equals(UserSession.getLastReportDate(), getToday());
    }

    /** 日期滚轮的月份下标: 0-11 对应 1-12 月, 12 为闰年二月 */
    public static int getMonths() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Gregorian rule: a year divisible by 100 is a leap year only if it is also divisible by
        // 400.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        // For example March gives 2, and February of a non-leap year gives 1.
        return month == Calendar.FEBRUARY && leap ? 12 : month;
    }

    public static int getCurrentMonth() {
        return getMonths();
    }

    public static int getPickerMonths() {
        return getMonths();
    }

    /** 日期滚轮上今天的选中项: 年、月、日 */
    public static String[] getCurrentDateItem() {
        Calendar calendar = Calendar.getInstance();
        // The month is shifted up by one from Calendar's 0-based value and no field is
        // zero-padded, so May gives "5月".
        return new String[]{
                calendar.get(Calendar.YEAR) + "年",
                (calendar.get(Calendar.MONTH) + 1) + "月",
                calendar.get(Calendar.DAY_OF_MONTH) + "日"};
    }

    public static String[] getTodaySelection() {
        return getCurrentDateItem();
    }

    public static String[] getCurrentDateItems() {
        return getCurrentDateItem();
    }

    public static String[] getCurrentDay() {
        return getCurrentDateItem();
    }
}
