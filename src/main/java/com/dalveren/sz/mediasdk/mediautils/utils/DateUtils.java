/*
 * Turns durations and timestamps into display strings: seconds to mm:ss or hh:mm:ss, milliseconds
 * to mm:ss with a chosen rounding, Unix-second strings and the current time to yyyy-MM-dd HH:mm,
 * and milliseconds to seconds with one decimal. The shared formatter df is set up once in the
 * static initializer and used only by timeParseMinute, which convert2Minute calls for inputs over
 * a minute.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间帮助类
 *
 */
public class DateUtils {
    public static SimpleDateFormat df = new SimpleDateFormat("mm:ss");

    static {
        // The offset is a whole number of hours, so the minutes and seconds of a duration are not
        // shifted; hours are not shown, so 3,725,000 ms prints as 02:05.
        TimeZone zone = TimeZone.getTimeZone("GMT+08:00");
        df.setTimeZone(zone);
    }


    public static String convert2Minute(int milliSecond) {
        StringBuilder sb = new StringBuilder();
        // The argument is multiplied by 1000 and then treated as milliseconds. 75 gives 75,000,
        // above 60,000, so df prints 01:15; 45 takes the else branch and prints 00:45.
        if (milliSecond * 1000 > 60000) {
            sb.append(timeParseMinute(milliSecond * 1000));
        } else {
            long second = milliSecond * 1000;
            long minute = second / 60000;
            second = ((second % 60000) / 1000);
            String strMinute = Long.toString(minute);
            String strSecond = Long.toString(second);

            // In this branch the minute is 0 or 1 (60 gives 60,000, which is not above 60,000), so
            // a fixed leading "0" is enough.
            sb.append("").append("0").append(strMinute).append(":");

            if (second < 10) {
                sb.append(0).append(strSecond);
            } else {
                sb.append(strSecond);
            }
        }
        return sb.toString();
    }

    /**
     * 可以将秒转为时间
     * 0时0分1秒-》00:01(mm:ss)
     * 1时1分1秒-》01:01:01(hh:mm:ss)
     * 120:06:09-》99:59:59(max:99:59:59)
     *
     * @param second
     * @return
     */
    public static String convertSecondsToTime(long second) {
        if (second <= 0) {
            return "00:00";
        }
        if (second < 60) {
            int unit = (int) second;
            return "00:" + unitFormat(unit);
        }
        if (second < 3600) {
            int minute = (int) (second / 60);
            int unit = (int) (second - minute * 60);
            return unitFormat(minute) + ":" + unitFormat(unit);
        }
        // Hours are shown below 100 hours, e.g. 3725 gives 01:02:05; 360,000 seconds or more
        // prints the cap 99:59:59.
        if (second < 3600 * 100) {
            int hours = (int) (second / 3600);
            int minute = (int) ((second - hours * 3600) / 60);
            int unit = (int) (second - hours * 3600 - minute * 60);
            return unitFormat(hours) + ":" + unitFormat(minute) + ":" + unitFormat(unit);
        } else {
            return "99:59:59";
        }
    }

    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new java.util.Date());
    }

    public static String time(String phpTimeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long.valueOf(phpTimeStamp);
        // The string must parse as an int, otherwise NumberFormatException is thrown; multiplying
        // by 1000L keeps the millisecond value in long range, and the date is formatted in the
        // default time zone.
        int convertint = Integer.parseInt(phpTimeStamp);
        long millis = convertint * 1000L;
        return simpleDateFormat.format(new java.util.Date(millis));
    }

    private static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negative numbers and values of 10 or more are printed as
        // they are.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static double timeConvertWithCeil(long milliSecond) {
        BigDecimal b = BigDecimal.valueOf(milliSecond, 3);
        // valueOf(ms, 3) is the exact count of seconds, and ROUND_UP rounds away from zero: 1234
        // gives 1.3, 1200 stays 1.2.
        return b.setScale(1, BigDecimal.ROUND_UP).doubleValue();
    }

    public static long timeParse2MilliSecondWithCeil(long duration, long rgStartTime, long rgEndTiem) {
        long minute = duration / 60000;
        float seconds = (duration % 60000) / (float) 1000;
        // Whole seconds are rounded to nearest, floored before rgStartTime and ceiled after
        // rgEndTiem. 61,500 gives 62,000, or 61,000 when below rgStartTime.
        long s = Math.round(seconds);
        if (duration < rgStartTime) {
            s = (long) Math.floor(seconds);
        } else if (duration > rgEndTiem) {
            s = (long) Math.ceil(seconds);
        }
        return minute * 60 * 1000 + s * 1000;
    }

    /**
     * Any formatting exception is printed and replaced by "0:00".
     */
    public static String timeParseMinute(long duration) {
        try {
            return df.format(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0:00";
    }

    public static String timeParseWithCeil(long duration, long rgStartTime, long rgEndTiem) {
        StringBuilder sb = new StringBuilder();
        long minute = duration / 60000;
        float seconds = (duration % 60000) / (float) 1000;
        long s = Math.round(seconds);
        if (duration < rgStartTime) {
            s = (long) Math.floor(seconds);
        } else if (duration > rgEndTiem) {
            s = (long) Math.ceil(seconds);
        }
        // Rounding can reach 60 seconds, e.g. 119,700 gives 1 minute 60 s, carried to 02:00;
        // minutes are not capped, so 100 or more prints three digits.
        if (s >= 60) {
            minute++;
            s = 0;
        }

        String strMinute = Long.toString(minute);
        String strSecond = Long.toString(s);

        if (minute < 10) {
            sb.append("").append("0");
        }
        sb.append(strMinute).append(":");

        if (s < 10) {
            sb.append(0).append(strSecond);
        } else {
            sb.append(strSecond);
        }
        return sb.toString();
    }
}
