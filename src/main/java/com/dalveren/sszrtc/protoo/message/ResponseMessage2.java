/*
 * Represents a parsed response and builds reply JSON for a received RequestMessage. Each builder
 * echoes the request's id so the peer can pair the reply with its request. A success carries its
 * data through getJson; a failure carries errCode and errReason and an empty JSON object.
 */
package com.dalveren.sszrtc.protoo.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseMessage2 extends Message2 {
    private final boolean ok;
    private final long id;
    /**
     * Set only by the error constructor, so a successful response reports 0 here and null for
     * errReason.
     */
    private int errCode;
    private String errReason;

    public static JSONObject buildError(RequestMessage request,
                                        int errCode,
                                        String errReason)
        throws JSONException {
        JSONObject json = new JSONObject();
        json.put("response", true);
        json.put("ok", false);
        json.put("id", request.getId());
        json.put("errCode", errCode);
        json.put("errReason", errReason);
        return json;
    }

    /**
     * data must be null, empty or the text of a JSON object. Null or "" becomes {}, and any text
     * that is not a JSON object throws JSONException.
     */
    public static JSONObject buildSuccess(RequestMessage request, String data)
        throws JSONException {
        JSONObject json = new JSONObject();
        json.put("response", true);
        json.put("ok", true);
        json.put("id", request.getId());
        json.put(
            "data",
            TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data)
        );
        return json;
    }

    ResponseMessage2(long id, JSONObject data) {
        super(data);
        this.ok = true;
        this.id = id;
    }

    /**
     * Uses the no-argument super constructor, so getJson returns an empty object for error
     * responses.
     */
    ResponseMessage2(long id, int errCode, String errReason) {
        this.ok = false;
        this.id = id;
        this.errCode = errCode;
        this.errReason = errReason;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public String getErrReason() {
        return this.errReason;
    }

    public long getId() {
        return this.id;
    }

    public boolean isOk() {
        return this.ok;
    }
}
