/*
 * Reports a player error to React for the tagged view, carrying the numeric code and message given
 * at construction in the event payload.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ErrorEvent2 extends Event<ErrorEvent2> {

    /**
     * Public and non-final, so reassigning it changes the name every instance reports.
     */
    public static String eventName = "onError";

    private int errorCode;
    private String errorMessage;

    public ErrorEvent2(int viewTag, int errorCode, String errorMessage) {
        super(viewTag);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    private WritableMap serializeEventData() {
        // Both keys are always written, unlike the optional url in PlayingEvent, so the JavaScript
        // side can rely on them being present.
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("errorCode", errorCode);
        eventData.putString("errorMessage", errorMessage);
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
