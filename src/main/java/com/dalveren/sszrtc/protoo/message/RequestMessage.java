/*
 * Represents a parsed incoming request (method, id, data) and builds the JSON for outgoing
 * requests.
 */
package com.dalveren.sszrtc.protoo.message;

import com.dalveren.sszrtc.utils.MiscUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestMessage extends Message2 {
    private final String method;
    private final long id;

    RequestMessage(String method, long id, JSONObject data) {
        super(data);
        this.method = method;
        this.id = id;
    }

    /**
     * Returns the wire JSON, not a RequestMessage. The id is a random value from 0 to 9,999,999,
     * so the caller must read "id" back from the result to pair it with the response. Null data is
     * sent as an empty object.
     */
    public static JSONObject buildRequest(String method, JSONObject data)
        throws JSONException {
        JSONObject json = new JSONObject();
        json.put("request", true);
        json.put("method", method);
        json.put("id", MiscUtils.newRandomId());
        json.put("data", data == null ? new JSONObject() : data);
        return json;
    }

    public long getId() {
        return this.id;
    }

    public String getMethod() {
        return this.method;
    }
}
