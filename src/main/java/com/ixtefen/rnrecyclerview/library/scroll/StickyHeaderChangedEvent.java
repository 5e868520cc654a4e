/*
 * Tells JavaScript which row is now the sticky header, as an onStickyHeaderChanged event aimed at
 * the given view id. Unlike the pooled events, it is built with new and fills itself in the
 * constructor, so each change allocates one event.
 */
package com.ixtefen.rnrecyclerview.library.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class StickyHeaderChangedEvent extends Event<StickyHeaderChangedEvent> {
    private int rowIndex;
    private String rowId;
    private String rowType;

    public StickyHeaderChangedEvent(
            int viewId,
            int rowIndex,
            String rowId,
            String rowType
    ) {
        super.init(viewId);
        this.rowIndex = rowIndex;
        this.rowId = rowId;
        this.rowType = rowType;
    }

    /**
     * The sticky scroll listener reports "no header pinned" as rowIndex -1 with an empty id and
     * type, and those values are sent unchanged.
     */
    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("rowIndex", rowIndex);
        eventData.putString("rowType", rowType);
        eventData.putString("rowId", rowId);
        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        return "onStickyHeaderChanged";
    }
}
