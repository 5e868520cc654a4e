/*
 * Splits a millisecond duration into whole days, hours, minutes and seconds, dropping leftover
 * milliseconds, and formats each part as at least two digits. Instances cannot be changed after
 * creation and are made only through fromMillis.
 */
package com.dalveren.app.ui.home.native_home.view.countdown;

public class CountdownTime {

    private long days;
    private long hours;
    private long minutes;
    private long seconds;

    private CountdownTime(long days, long hours, long minutes, long seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }


    /**
     * Pads only single-character text, so 7 gives "07" and 125 stays "125".
     */
    public static String padTwoDigits(long value) {
        String text = value + "";
        if (text.length() == 1) {
            text = "0" + text;
        }
        return text;
    }


    public static CountdownTime fromMillis(long totalTime) {
        return fromMillis(totalTime, false);
    }

    // Without splitDays, days stay 0 and hours hold the whole remaining hours.
    public static CountdownTime fromMillis(long totalTime, boolean splitDays) {
        // Zero and negative durations give all zeros, so no field is ever negative.
        if (totalTime <= 0) {
            return new CountdownTime(0, 0,0,0);
        }
        long leftTime = totalTime;
        long second = 0;
        long minute = 0;
        long hour = 0;
        long day = 0;

        // Example: 90,061,000 ms gives 90,061 s, then 1,501 min and 1 s, then 25 h and 1 min; with
        // splitDays it becomes 1 day, 1 h, 1 min, 1 s.
        second = leftTime / 1000;

        minute = second / 60;
        second = second % 60;

        hour = minute / 60;
        minute = minute % 60;

        if (splitDays) {
            day = hour / 24;
            hour = hour % 24;
        }

        return new CountdownTime(
                day,
                hour,
                minute,
                second
        );
    }

    public long getDays() {
        return days;
    }

    public String getFormattedHours() {
        return padTwoDigits(hours);
    }

    public String getFormattedMinutes() {
        return padTwoDigits(minutes);
    }

    public String getFormattedSeconds() {
        return padTwoDigits(seconds);
    }

    public String getFormattedDays() {
        return padTwoDigits(days);
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }

    @Override
    public String toString() {
        // Leaves out days.
        return String.format("TimeInfo[mHour = %s, mMinute = %s, mSecond = %s]", hours, minutes, seconds);
    }

    /**
     * 86,400,000 is 24 × 60 × 60 × 1000 ms; any other value, even one millisecond off, gives
     * false.
     */
    public static boolean isExactlyOneDay(long millis) {
        return millis == 86400000L;
    }
}
