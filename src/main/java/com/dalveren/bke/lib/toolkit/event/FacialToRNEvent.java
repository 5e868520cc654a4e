package com.dalveren.bke.lib.toolkit.event;

/**
 * EventBus event from the native facial check to the React side: type 1 (upload done) or 2 (a
 * dialog the user answered), data the JSON result.
 */
public class FacialToRNEvent {
    public final int type;
    public final String data;

    public FacialToRNEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
