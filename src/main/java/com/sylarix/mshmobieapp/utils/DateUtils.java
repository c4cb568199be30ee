/*
 * Parses, formats and compares dates held as strings, mostly in yyyy-MM-dd or yyyy-MM form,
 * against the device clock read at each call. Every method builds its own SimpleDateFormat, so
 * calls share no formatter state. Some methods throw ParseException to the caller, while others
 * swallow it and return null, an empty string, Integer.MAX_VALUE or the current time, so callers
 * must check which contract a method keeps. The one-line methods at the end forward to the named
 * methods.
 */
package com.sylarix.mshmobieapp.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 比较时间与当前时间大小
     *
     * @param date String 类型
     * @return int
     */
    public static int compareWithNow(String date) throws ParseException {
        // "HH" is the 24-hour field. The result is positive
        // when now is after the parsed time.
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date now = new Date();
        // Throws ParseException when the text does not begin with the slash-separated date and
        // time pattern, and leaves the caller to handle it.
        Date date2 = myFmt2.parse(date);
        return now.compareTo(date2);
    }

    /**
     * str1 时间
     * str2 时间
     * int 大小比较
     */
    public static int compareDates(String date1, String date2) throws ParseException {
        // The Date(String) constructor does its own text parsing, so the declared ParseException
        // is never thrown here; unreadable input raises IllegalArgumentException instead.
        Date time1 = new Date(date1);
        Date time2 = new Date(date2);
        return time1.compareTo(time2);
    }

    /**
     * 比较日期与当前时间大小
     *
     * @param date String 类型
     * @return int
     */
    public static int compareDateWithNow(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        // The parsed value is midnight of that day, so for today's date the result is positive at
        // any moment after midnight.
        Date date2 = formatter.parse(date);
        return now.compareTo(date2);
    }

    /**
     * 字符串转为Date类型
     *
     * @param str 示例yyyy-MM-dd
     * @return Date
     */
    public static Date parseDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            // On failure the stack trace is printed and null is returned, so callers must check
            // for null.
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字符串转为Calendar类型
     *
     * @param str 示例yyyy-MM-dd
     * @return Calendar
     */
    public static Calendar parseCalendar(String str) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current date and time, so bad input gives
            // now instead of null.
            c.setTime(myFmt2.parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * 向日期添加天数，可添加负值
     *
     * @param date 日期
     * @param days 向date添加的天数
     * @return 添加指定天数后的日期
     */
    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The lenient Calendar rolls an out-of-range day over: day 30 plus 5 gives 35, which in a
        // 30-day month becomes day 5 of the next month. Negative day counts roll back the same
        // way.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)
                + days);
        return c.getTime();
    }

    /**
     * date 日期向后day天后的日期的 yyyy-MM
     *
     * @param day 相对于date的天数, 正数为向后推,负数向前推
     * @return yyyy-MM
     */
    public static String getYearMonthAfterDays(int day) {
        try {

            Date mDate = new Date();
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);
            // Only year and month survive formatting, so any offset that stays within the current
            // month returns the current month; a failure returns an empty string.
            return mFormat.format(addDays(mDate, day));

        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 获取当月的开始和结束日期，格式为yyyy-MM-dd,以_分隔
     */
    public static String getCurrentMonthRange() {
        Calendar cal = Calendar.getInstance();
        //获取当前月第一天：
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        // The first day is formatted from a calendar set to day 1 of the current month.
        String first = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        Calendar ca = Calendar.getInstance();
        //设置为当月的最大天数
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        //设置为当月的最后一天
        String last = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
        System.out.println("===============last:" + last);
        // The two yyyy-MM-dd strings are joined with an underscore, for example day 01 and day 30
        // of a 30-day month, so callers split on that character.
        return first + "_" + last;
    }

    /**
     * 获取指定日期的月份的最后一天
     *
     * @param data 传入的日期
     */
    public static String getMonthLastDay(String data) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // A parse failure leaves the calendar at now, so the result becomes the last day of
            // the current month.
            c.setTime(myFmt2.parse(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取当月的结束日期
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The day was set through getActualMaximum, which follows month length and leap years, so
        // February ends on 28 or 29.
        String last = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        System.out.println("===============last:" + last);
        return last;
    }

    /**
     * 获取年月所对应的的毫秒
     */
    public static long getYearMonthMillis(String str) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        // The parsed value is midnight on the first day of that month in the default time zone; it
        // replaces the Date created just before.
        date = sdf.parse(str);
        return date.getTime();
    }

    /**
     * 根据当前日期和偏移量输出日期（精确到月份）
     *
     * @param offset 偏移量(0:当月,-1:上个月,1:下个月);日期显示格式(yyyy-MM)
     * @return 格式化行日期
     */
    public static final String getYearMonthOffset(int offset) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(curDate);
        // Calendar.add carries across year boundaries, so offset -1 in January gives December of
        // the year before; only yyyy-MM is kept.
        c.add(Calendar.MONTH, offset);
        return formatter.format(c.getTime());
    }

    /**
     * 获取当前月 yyyy-MM 格式
     */
    public static String getCurrentMonth(boolean isFirstDay) {
        try {
            Date mDate = new Date();
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);
            String result = mFormat.format(mDate);
            if (isFirstDay) {
                result = result.split("-")[0] + "-01";
            }
            return result;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 将当前日期按当前格式输出
     */
    public static String formatNow(String sFormat) {
        try {
            Date mDate = new Date();
            // A pattern SimpleDateFormat rejects throws IllegalArgumentException, which is caught
            // and turned into an empty string.
            SimpleDateFormat mFormat = new SimpleDateFormat(sFormat, Locale.CHINESE);
            return mFormat.format(mDate);

        } catch (Exception e) {
            return "";
        }
    }
    /**
     * date 日期向后day天后的日期的 yyyy-MM-dd
     *
     * @param day 相对于date的天数, 正数为向后推,负数向前推
     * @return yyyy-MM-dd
     */
    public static String getDateAfterDays(int day) {
        try {

            Date mDate = new Date();
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            // Works like getYearMonthAfterDays but keeps the day, so day -1 gives yesterday as
            // yyyy-MM-dd.
            return mFormat.format(addDays(mDate, day));

        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 根据提供的日期和当前日期，判断该年龄有没有到19个月
     *
     * @param date 需要判断的时间
     * @return true 如果日期小于当前月份减19个月，false 反之
     */
    public static boolean isOlderThan19Months(Date date) {
        Calendar compareDate = Calendar.getInstance(); //初始化当前日期，得到月份
        Calendar shouldDate = Calendar.getInstance(); //设置计算后的日期
        shouldDate.setTime(date);

        // The threshold is now minus 19 months; Calendar.add clamps the day when the target month
        // is shorter.
        compareDate.add(Calendar.MONTH, -19);

        // The test is strictly before, so a date exactly at the threshold instant returns false.
        if (shouldDate.before(compareDate)) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个日期相差天数
     *
     * @param date 要判断的日期
     * @return 相差天数。 -1：表示date为今天的前一天。 0：表示date为今天。 Integer.MAX_VALUE：其他情况
     */
    public static int getDayOffset(String date) {
        try {

            Calendar todayDate = Calendar.getInstance();
            todayDate.setTime(new Date(System.currentTimeMillis()));
            Calendar compareDate = Calendar.getInstance();
            // Parsing ignores text after the date part, so a value with a trailing time still
            // parses. Text that does not start with the pattern throws and ends in
            // Integer.MAX_VALUE.
            compareDate.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).parse(date));


            // Only dates in the current calendar year are compared, by their day-of-year
            // difference; any other year gives Integer.MAX_VALUE.
            if (compareDate.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)) {
                int dayOfYear = compareDate.get(Calendar.DAY_OF_YEAR) - todayDate.get(Calendar.DAY_OF_YEAR);
                // Only yesterday (-1) and today (0) are reported; tomorrow or any larger gap maps
                // to Integer.MAX_VALUE.
                if (dayOfYear == -1) {
                    return dayOfYear;
                } else if (dayOfYear == 0) {
                    return dayOfYear;
                } else {
                    return Integer.MAX_VALUE;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Integer.MAX_VALUE;
    }

    /**
     * 根据今天返回今天显示“今天 HH:mm”，昨天显示“昨天 HH:mm”
     */
    public static String getDayLabel(String time) {
        String result;
        // Relies on getDayOffset having three outcomes: -1, 0, or Integer.MAX_VALUE for everything
        // else, including unparsable text.
        int dayOffset = getDayOffset(time);
        switch (dayOffset) {
            case -1://是-1
                // The token after the first space is kept as the time. An input dated today whose
                // second token is 14:30 gives 今天 14:30; input without a space gives only the day
                // word.
                if (time.split(" ") != null && time.split(" ").length > 1) {
                    result = "昨天" + " " + time.split(" ")[1];
                } else {
                    result = "昨天";
                }
                break;
            case 0://是0，今天
                if (time.split(" ") != null && time.split(" ").length > 1) {
                    result = "今天" + " " + time.split(" ")[1];
                } else {
                    result = "今天";
                }
                break;
            default:
                // Older, future or unparsable values are returned unchanged.
                result = time;
        }
        return result;
    }


    /**
     * 根据日期格式获取日期对象
     */
    public static Date parseDateWithPattern(String time, String sFormat) {
        // A pattern the formatter rejects throws IllegalArgumentException, which is not caught
        // here. Text that fails to parse returns null.
        DateFormat formatter = new SimpleDateFormat(sFormat);
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Both period checks apply the same 19-month rule, and the format and title helpers forward
     * their argument unchanged.
     */
    public static String getStringDateByFormat(String sFormat) { return formatNow(sFormat); }
    public static String getFormatTitleDay(String time) { return getDayLabel(time); }
    public static boolean isBeyondNewcomerPeriod(Date date) { return isOlderThan19Months(date); }
    public static boolean isExpired(Date date) { return isOlderThan19Months(date); }
}
