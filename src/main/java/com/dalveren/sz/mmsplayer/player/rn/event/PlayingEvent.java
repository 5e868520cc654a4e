/*
 * Tells React that the tagged view is playing, optionally with the URL being played.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PlayingEvent extends Event<PlayingEvent> {

    public static String eventName = "onPlaying";
    /**
     * Set by the caller after construction; left null, it is simply left out of the payload.
     */
    public String url;

    public PlayingEvent(int viewTag) {
        super(viewTag);
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        // The url key is added only when set, so the JavaScript side may receive an empty map.
        if (url != null) {
            eventData.putString("url", url);
        }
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
