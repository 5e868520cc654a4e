/*
 * Logs events to Firebase Analytics by turning JSON or a parameter map into a Bundle. Map
 * parameters take the path map, then Gson JSON tree, then Bundle. Nested objects become nested
 * Bundles, arrays become lists of Bundles, and primitives become string, boolean, long or double
 * entries, while JSON nulls are skipped. The tracker declares a single event name, and
 * logEventWithJson lets callers log any name with an already built JSON object.
 */
package com.dalveren.app.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.dalveren.app.web.WebRegister;
import com.ixtefen.android.appkit.logging.Logger2;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

public class FirebaseTracker implements EventTracker {

    private FirebaseAnalytics analytics;

    public FirebaseTracker(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public static FirebaseTracker create(Context context) {
        return new FirebaseTracker(FirebaseAnalytics.getInstance(context));
    }

    @Override
    public Set<String> getEventNames() {
        return SetsKt.setOf("OrderPlaced");
    }

    /**
     * Only objects add anything here, so a non-object array element still leaves an empty Bundle
     * in the list: [1, {"a":2}] becomes [{}, {a=2}].
     */
    private void putElement(Bundle bundle, JsonElement element) {
        if (element.isJsonObject()) {
            putObject(bundle, element.getAsJsonObject());
        }
    }

    private Bundle putObject(Bundle bundle, JsonObject object) {
        for (String key : object.keySet()) {
            JsonElement element = object.get(key);
            // A nested object recurses into a fresh Bundle stored under its key, so {"p":{"q":1}}
            // yields p mapped to a Bundle holding q=1L.
            if (element.isJsonObject()) {
                // Handle nested json
                Bundle macroBundle = new Bundle();
                putObject(macroBundle, element.getAsJsonObject());
                bundle.putBundle(key, macroBundle);
            } else if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                ArrayList<Bundle> list = toBundleList(array);
                bundle.putParcelableArrayList(key, list);
            } else if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                putPrimitive(bundle, key, primitive);
            }
        }
        return bundle;
    }

    private void putPrimitive(Bundle bundle, String key, JsonPrimitive primitive) {
        if (primitive.isString()) {
            bundle.putString(key, primitive.getAsString());
        } else if (primitive.isBoolean()) {
            bundle.putBoolean(key, primitive.getAsBoolean());
        } else if (primitive.isNumber()) {
            // Whole numbers are stored as a long; numbers written with a fraction or exponent as a double.
            String text = primitive.getAsString();
            // For example, 3 is stored as long 3, while 3.0 and 1e2 are stored as doubles 3.0 and
            // 100.0.
            if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
                bundle.putDouble(key, primitive.getAsDouble());
            } else {
                bundle.putLong(key, primitive.getAsNumber().longValue());
            }
        }
    }

    /**
     * The result has exactly one Bundle per array element and keeps the array's order.
     */
    private ArrayList<Bundle> toBundleList(JsonArray array) {
        ArrayList<Bundle> list = new ArrayList<>();
        for (JsonElement element : array) {
            Bundle bundle = new Bundle();
            putElement(bundle, element);
            list.add(bundle);
        }
        return list;
    }

    /**
     * Unlike track, this path has no try/catch, so any conversion error propagates to the caller.
     */
    public void logEventWithJson(String name, JsonObject jsonObject) {
        Bundle bundle = new Bundle();
        putObject(bundle, jsonObject);
        analytics.logEvent(name, bundle);
    }

    @Override
    public void track(String name, Map<String, Object> params) {
        // Convert params to json
        Bundle bundle = new Bundle();
        // A null map still logs the event, with an empty Bundle.
        if (params != null) {
            try {
                JsonElement jsonElement = WebRegister.GSON.toJsonTree(params);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // If conversion throws partway, the error is only logged and the event below is
                // still sent, possibly with a partly filled Bundle.
                putObject(bundle, jsonObject);
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        analytics.logEvent(name, bundle);
    }
}
