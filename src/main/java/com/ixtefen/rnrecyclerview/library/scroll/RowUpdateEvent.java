/*
 * Carries a row's new state to JavaScript as an onUpdateView event. Instances are recycled through
 * a shared pool. obtainUpdate takes an idle event from the pool or allocates a new one, then fills
 * it through initialize. The dispatcher's call to onDispose after delivery puts the event back
 * into the pool.
 */
package com.ixtefen.rnrecyclerview.library.scroll;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class RowUpdateEvent extends Event<RowUpdateEvent> {
    private static final int POOL_SIZE = 8;
    /**
     * The synchronized pool can be used from several threads at once. It keeps up to eight idle
     * events and drops any released beyond that.
     */
    private static final Pools.SynchronizedPool<RowUpdateEvent> POOL = new Pools.SynchronizedPool<>(POOL_SIZE);

    private int rowIndex;
    private String rowId;
    private String rowType;
    private String state;

    private void initialize(
            int viewTag,
            int rowIndex,
            String rowId,
            String rowType,
            String state
    ) {
        // Sets the target view tag and the timestamp. Every field is then overwritten, so a reused
        // event carries nothing from its previous use.
        super.init(viewTag);
        this.rowIndex = rowIndex;
        this.rowId = rowId;
        this.rowType = rowType;
        this.state = state;
    }

    public static RowUpdateEvent obtainUpdate(
            int viewTag,
            int rowIndex,
            String rowId,
            String rowType,
            String state
    ) {
        RowUpdateEvent event = POOL.acquire();
        if (event == null) {
            event = new RowUpdateEvent();
        }
        event.initialize(viewTag, rowIndex, rowId, rowType, state);
        return event;
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("rowIndex", rowIndex);
        eventData.putString("rowType", rowType);
        eventData.putString("rowId", rowId);
        eventData.putString("state", state);
        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The map is built at delivery time from the fields set by the last initialize call.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        return "onUpdateView";
    }

    @Override
    public void onDispose() {
        POOL.release(this);
    }
}
