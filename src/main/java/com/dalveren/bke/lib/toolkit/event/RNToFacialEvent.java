package com.dalveren.bke.lib.toolkit.event;

/**
 * EventBus event from the React side to the native facial check: type 1 (an error, data the JSON
 * with code and message) or 2 (finish the check).
 */
public class RNToFacialEvent {
    public final int type;
    public final String data;

    public RNToFacialEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
