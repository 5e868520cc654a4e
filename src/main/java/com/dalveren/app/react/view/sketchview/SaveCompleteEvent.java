/*
 * Reports the outcome of a save on a sketch view to JavaScript, converting the stored result into
 * event data only at dispatch time.
 */
package com.dalveren.app.react.view.sketchview;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 *  Save Complete Event -> onSaveComplete
 */
public final class SaveCompleteEvent extends Event<SaveCompleteEvent> {
    /**
     * May be null; dispatch then sends null data instead of calling toEventData.
     */
    private final SketchView.SaveResult result;

    public SaveCompleteEvent(int viewId, SketchView.SaveResult result) {
        super(viewId);
        this.result = result;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // A null emitter makes dispatch a no-op, so the event is dropped rather than throwing.
        if (rctEventEmitter != null) {
            rctEventEmitter.receiveEvent(getViewTag(),
                    getEventName(),
                    result != null ? result.toEventData() : null);
        }
    }

    @Override
    public String getEventName() {
        return "onSaveComplete";
    }
}
