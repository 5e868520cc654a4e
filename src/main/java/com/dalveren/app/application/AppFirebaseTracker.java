package com.dalveren.app.application;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.addon.firebasetracker.FirebaseTracker;
import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest;
import com.dalveren.addon.firebasetracker.proto.FirebaseTrackActionRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Firebase Analytics for the pages: an action is an event whose parameters are the values object
 * (a JSON text); a screen is the current screen's name.
 */
public class AppFirebaseTracker implements FirebaseTracker {

    private final ShopeeApplication app;

    public AppFirebaseTracker(ShopeeApplication app) {
        this.app = app;
    }

    @Override
    public void logEvent(FirebaseTrackActionRequest request) {
        if (request.getName() == null) {
            return;
        }
        Bundle params = new Bundle();
        if (request.getValues() != null) {
            JsonElement values = JsonParser.parseString(request.getValues());
            if (values.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : values.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    params.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        FirebaseAnalytics.getInstance(app).logEvent(request.getName(), params);
    }

    @Override
    public void trackScreen(Activity activity, FirebaseSetScreenNameRequest request) {
        FirebaseAnalytics.getInstance(app).setCurrentScreen(activity, request.getName(), null);
    }
}
