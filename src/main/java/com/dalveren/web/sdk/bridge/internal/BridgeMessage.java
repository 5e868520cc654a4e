/*
 * Holds one message passed across the bridge: a handler name, a callback id and a Gson JSON
 * payload. toString turns the whole message into JSON.
 */
package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.JsonElement;

import com.dalveren.addon.common.JsonUtils;

public class BridgeMessage {

    private String handlerName;
    private String callbackId;
    private JsonElement data;

    /**
     * Event messages set only handlerName and the optional data, so callbackId stays null.
     */
    public static BridgeMessage forEvent(String name , Object data){
        BridgeMessage message = new BridgeMessage();
        message.handlerName = name;

        // A null payload is not converted, so data stays null.
        if(data != null){
            message.data = JsonUtils.toJsonTree(data);
        }

        return message;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JsonElement getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
