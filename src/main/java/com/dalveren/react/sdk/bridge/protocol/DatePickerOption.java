package com.dalveren.react.sdk.bridge.protocol;

/**
 * The date picker the page asks for: the date shown first and the allowed range (epoch
 * milliseconds), and whether only month and year are picked.
 */
public class DatePickerOption {

    private long timestamp;
    private long minDate;
    private long maxDate;
    private boolean hideDay;

    public long getTimestamp() {
        return timestamp;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public boolean isHideDay() {
        return hideDay;
    }
}
