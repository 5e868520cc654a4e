/*
 * Sends a playback progress update for the tagged view to React, with the duration and position
 * captured at construction.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ProgressEvent extends Event<ProgressEvent> {

    /**
     * Public and non-final, so reassigning it changes the name every instance reports.
     */
    public static String eventName = "onProgress";
    private int duration;
    private int position;

    public ProgressEvent(int viewTag, int duration, int position) {
        super(viewTag);
        this.duration = duration;
        this.position = position;
    }

    private WritableMap serializeEventData() {
        // Both values pass through unchanged as ints under fixed keys, with no conversion of
        // units.
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("duration", duration);
        eventData.putInt("position", position);
        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
