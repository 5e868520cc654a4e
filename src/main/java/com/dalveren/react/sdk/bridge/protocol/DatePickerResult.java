package com.dalveren.react.sdk.bridge.protocol;

/**
 * The picked date (epoch milliseconds), or cancelled when the user closed the picker.
 */
public class DatePickerResult {

    private long timestamp;
    private boolean cancelled;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
