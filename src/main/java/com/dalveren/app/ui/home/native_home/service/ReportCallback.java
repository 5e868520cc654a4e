/*
 * Receives a name plus Throwables keyed by string, and may throw IllegalAccessException or
 * JSONException.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.Map;

import org.json.JSONException;

public interface ReportCallback {
    void onReport(String name, Map<String, ? extends Throwable> errors) throws IllegalAccessException, JSONException;
}
