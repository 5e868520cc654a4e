/*
 * Receives a JSON object with a Throwable, and may throw IllegalAccessException or JSONException.
 */
package com.dalveren.app.ui.home.native_home.service;

import org.json.JSONException;
import org.json.JSONObject;

public interface ErrorCallback {
    void onError(JSONObject json, Throwable error) throws IllegalAccessException, JSONException;
}
