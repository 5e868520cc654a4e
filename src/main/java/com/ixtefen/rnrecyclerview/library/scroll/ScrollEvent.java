/*
 * Scroll events sent to JavaScript under a name the caller chooses, pooled like the row update
 * event. obtainScroll fills only the scroll distance and offset and marks the row fields as
 * absent. obtainFull also carries the data source id and the first and last visible rows, with how
 * much of each shows. serializeEventData leaves out each group whose marker says absent, so
 * listeners get only the keys that were set.
 */
package com.ixtefen.rnrecyclerview.library.scroll;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScrollEvent extends Event<ScrollEvent> {
    /**
     * Up to twenty idle events are kept. acquire gives null when none are idle, which is why both
     * factories fall back to new.
     */
    private static final int POOL_SIZE = 20;
    private static final Pools.SynchronizedPool<ScrollEvent> POOL = new Pools.SynchronizedPool<>(POOL_SIZE);

    private String eventName;
    private String dataSourceId;

    private int dY;
    private int offsetY;
    private int firstRowIndex;
    private int firstVisiblePercentage;
    private int lastRowIndex;
    private int lastVisiblePercentage;

    private void initialize(
            int viewTag,
            String eventName,
            int dY,
            int offsetY,
            String dataSourceId,
            int firstRowIndex,
            int firstVisiblePercentage,
            int lastRowIndex,
            int lastVisiblePercentage
    ) {
        super.init(viewTag);
        this.eventName = eventName;
        this.dY = dY;
        this.offsetY = offsetY;
        this.dataSourceId = dataSourceId;
        this.firstRowIndex = firstRowIndex;
        this.firstVisiblePercentage = firstVisiblePercentage;
        this.lastRowIndex = lastRowIndex;
        this.lastVisiblePercentage = lastVisiblePercentage;
    }

    public static ScrollEvent obtainScroll(
            int viewTag,
            String eventName,
            int dY,
            int offsetY
    ) {
        ScrollEvent event = POOL.acquire();
        if (event == null) {
            event = new ScrollEvent();
        }
        // A null data source id is what hides the row block when serializing. Because that block
        // is skipped, the -99 values are never sent.
        event.initialize(viewTag, eventName, dY, offsetY,  null, -99, -99, -99, -99);
        return event;
    }

    public static ScrollEvent obtainFull(
            int viewTag,
            String eventName,
            int dY,
            int offsetY,
            String dataSourceId,
            int firstRowIndex,
            int firstVisiblePercentage,
            int lastRowIndex,
            int lastVisiblePercentage
    ) {
        ScrollEvent event = POOL.acquire();
        if (event == null) {
            event = new ScrollEvent();
        }
        event.initialize(viewTag, eventName, dY, offsetY, dataSourceId, firstRowIndex, firstVisiblePercentage, lastRowIndex, lastVisiblePercentage);
        return event;
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        // Integer.MIN_VALUE for offsetY suppresses both offsetY and dY. Values go out in
        // density-independent pixels: an offset of 300 px on a screen of density 2 is sent as
        // 150.0.
        if (offsetY != Integer.MIN_VALUE) {
            eventData.putDouble("offsetY", PixelUtil.toDIPFromPixel(offsetY));
            eventData.putDouble("dY", PixelUtil.toDIPFromPixel(dY));
        }

        // Row visibility is written only when a data source id was given. It goes out as nested
        // firstVisible and lastVisible maps, each holding rowIndex and visiblePercentage.
        if (dataSourceId != null) {
            eventData.putString("dataSourceId", dataSourceId);

            WritableMap firstVisible = Arguments.createMap();
            firstVisible.putInt("rowIndex", firstRowIndex);
            firstVisible.putInt("visiblePercentage", firstVisiblePercentage);
            eventData.putMap("firstVisible", firstVisible);

            WritableMap lastVisible = Arguments.createMap();
            lastVisible.putInt("rowIndex", lastRowIndex);
            lastVisible.putDouble("visiblePercentage", lastVisiblePercentage);
            eventData.putMap("lastVisible", lastVisible);
        }
        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        // The name is stored per instance, so one pool serves every scroll event name the callers
        // use.
        return eventName;
    }

    @Override
    public void onDispose() {
        POOL.release(this);
    }
}
