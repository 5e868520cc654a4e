package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/**
 * A listener for the SDK events that carry JSON ({@link DataEvent}); it gets the payload itself.
 * Events of other kinds are not for it.
 */
public abstract class ShopeeEventListener implements EventListener2 {

    @Override
    public final void onEvent(Event2 event) {
        if (event instanceof DataEvent) {
            onEvent(((DataEvent) event).getData());
        }
    }

    public abstract void onEvent(JsonObject data);
}
