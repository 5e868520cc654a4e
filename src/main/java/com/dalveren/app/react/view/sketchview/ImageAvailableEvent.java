/*
 * Signals onImageAvailable for the view whose id was passed in. Dispatch sends null as the event
 * data and does nothing at all when the emitter it is handed is null.
 */
package com.dalveren.app.react.view.sketchview;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class ImageAvailableEvent extends Event<ImageAvailableEvent> {
    public ImageAvailableEvent(int viewId) {
        super(viewId);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if (rctEventEmitter != null) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
        }
    }

    @Override
    public String getEventName() {
        return "onImageAvailable";
    }
}
