package com.dalveren.react.sdk.bridge.protocol;

/**
 * The time picker the page asks for: the time shown first (epoch milliseconds), the clock
 * (1: 24-hour, else 12-hour) and the step of the minutes.
 */
public class TimePickerOption {

    private long timestamp;
    private int timeFormat;
    private int minuteInterval;

    public long getTimestamp() {
        return timestamp;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public int getMinuteInterval() {
        return minuteInterval;
    }
}
