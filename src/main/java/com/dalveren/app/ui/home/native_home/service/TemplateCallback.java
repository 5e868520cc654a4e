/*
 * Callback pair: onDataReady gets names, a JSON object, a key and an ErrorInfo list, and onLoaded
 * gets string lists keyed by integer.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface TemplateCallback {
    void onDataReady(List<String> names, JSONObject json, String key, List<ErrorInfo> errors) throws IllegalAccessException, JSONException;

    void onLoaded(Map<Integer, ? extends List<String>> namesByType);
}
