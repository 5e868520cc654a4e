/*
 * Carries one bridge message: handler name, callback id and raw JSON payload, read only through
 * getters.
 */
package com.dalveren.app.web.protocol;

import com.google.gson.JsonElement;

public class BridgeMessage {
    private String handlerName;
    private String callbackId;
    private JsonElement data;

    public String getHandlerName() {
        return handlerName;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JsonElement getData() {
        return data;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, so a missing callbackId appears as
        // callbackId='null'.
        return "BridgeMessage{" +
                "handlerName='" + handlerName + '\'' +
                ", callbackId='" + callbackId + '\'' +
                ", data=" + data +
                '}';
    }
}
