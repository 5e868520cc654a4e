/*
 * Models protoo signaling messages. The static parse method reads a JSON text and returns a
 * RequestMessage, ResponseMessage2 or NotificationMessage according to which type flag is set.
 * Each subclass keeps its data object, or an empty one, which getJson returns.
 */
package com.dalveren.sszrtc.protoo.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {
    private final JSONObject json;

    /**
     * Returns null for empty text, for text with none of the three flags, and for a message that
     * lacks its required fields. Malformed JSON throws JSONException instead. The flags are tested
     * in the order request, response, notification, so a message with several flags set is taken
     * as the first one found.
     */
    public static Message2 parse(String text) throws JSONException {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        JSONObject json = new JSONObject(text);

        if (json.optBoolean("request")) {
            String method = json.optString("method");
            long id = json.optLong("id");
            // optLong yields 0 for an absent id, so a missing id and an explicit 0 are both
            // rejected.
            if (TextUtils.isEmpty(method) || id == 0) {
                return null;
            }
            return new RequestMessage(method, id, json.optJSONObject("data"));
        } else if (json.optBoolean("response")) {
            long id = json.optLong("id");
            if (id == 0) {
                return null;
            }
            boolean ok = json.optBoolean("ok");
            JSONObject data = json.optJSONObject("data");
            int errCode = json.optInt("errCode");
            String errReason = json.optString("errReason");
            // For a failed response any "data" is dropped, and an absent errCode or errReason
            // comes out as 0 or an empty string.
            return ok
                ? new ResponseMessage2(id, data)
                : new ResponseMessage2(id, errCode, errReason);
        } else if (json.optBoolean("notification")) {
            String method = json.optString("method");
            if (TextUtils.isEmpty(method)) {
                return null;
            }
            return new NotificationMessage(method, json.optJSONObject("data"));
        }

        return null;
    }

    protected Message2() {
        this.json = new JSONObject();
    }

    protected Message2(JSONObject json) {
        // A null data object is replaced by an empty one, so getJson never returns null in any
        // subclass.
        this.json = json == null ? new JSONObject() : json;
    }

    public final JSONObject getJson() {
        return this.json;
    }
}
