package com.dalveren.react.sdk.bridge.protocol;

/**
 * The picked time (epoch milliseconds), or cancelled when the user closed the picker.
 */
public class TimePickerResult {

    private long timestamp;
    private boolean cancelled;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
