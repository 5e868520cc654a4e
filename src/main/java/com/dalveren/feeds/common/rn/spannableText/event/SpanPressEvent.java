/*
 * A UI event that carries a pressed segment's extra string. It is emitted under the name
 * "PressEvent" with a payload holding the target view tag and the extra.
 */
package com.dalveren.feeds.common.rn.spannableText.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.dalveren.feeds.common.rn.expandText.event.ExpandEvent;

public class SpanPressEvent extends Event<ExpandEvent> {

    private String extra;

    public SpanPressEvent(int viewId, String extra) {
        super(viewId);
        this.extra = extra;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // With a null emitter the event is dropped silently.
        if (rctEventEmitter != null) {
            WritableMap event = Arguments.createMap();
            event.putInt("target",getViewTag());
            event.putString("extra",this.extra);
            rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), event);
        }
    }

    @Override
    public String getEventName() {
        return "PressEvent";
    }
}
