/*
 * Tells React that playback paused for the view whose tag was given at construction, sending the
 * tag, the event name and an empty map.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PauseEvent extends Event<PauseEvent> {

    /**
     * Public and non-final, so reassigning it changes the name every instance reports.
     */
    public static String eventName = "onPause";

    public PauseEvent(int viewTag) {
        super(viewTag);
    }

    private WritableMap serializeEventData() {
        return Arguments.createMap();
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
