package com.dalveren.bke.lib.compactmodule.router.utils;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

/**
 * Route parameters move between JSON (from React Native and the web) and Bundles (for
 * activities): strings, booleans, numbers and nested objects keep their type; arrays travel as
 * their JSON text.
 */
public final class RouterUtils {

    private RouterUtils() {
    }

    /** An empty Bundle for empty or malformed JSON. */
    public static Bundle getBundleFromJsonObject(String json) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        try {
            fill(bundle, new JSONObject(json));
        } catch (JSONException e) {
            return new Bundle();
        }
        return bundle;
    }

    private static void fill(Bundle bundle, JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                Bundle child = new Bundle();
                fill(child, (JSONObject) value);
                bundle.putBundle(key, child);
            } else if (value instanceof JSONArray) {
                bundle.putString(key, value.toString());
            } else if (value != JSONObject.NULL) {
                bundle.putString(key, String.valueOf(value));
            }
        }
    }

    /**
     * Nested Bundles become nested objects; a null Bundle gives an empty object. The callers hand
     * the result to the router adapter as a Gson object.
     */
    public static JsonObject getJsonObjectFromBundle(Bundle bundle) {
        return JsonParser.parseString(toJson(bundle).toString()).getAsJsonObject();
    }

    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                json.put(key, value instanceof Bundle ? toJson((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException e) {
                // a key whose value JSON cannot hold (NaN) is left out
            }
        }
        return json;
    }
}
