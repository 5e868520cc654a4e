/*
 * Event that carries a JsonObject payload, set once at construction and returned by getData.
 */
package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

public class DataEvent extends Event2 {
    private final JsonObject data;

    public DataEvent(JsonObject data) {
        this.data = data;
    }

    public JsonObject getData() {
        return data;
    }
}
