/*
 * Holds a notification's method name together with its data object, which getJson returns; its
 * constructor is package-private, so only code in this package can create one.
 */
package com.dalveren.sszrtc.protoo.message;

import org.json.JSONObject;

public final class NotificationMessage extends Message2 {
    private final String method;

    NotificationMessage(String method, JSONObject data) {
        super(data);
        this.method = method;
    }

    public String getMethod() {
        return this.method;
    }
}
