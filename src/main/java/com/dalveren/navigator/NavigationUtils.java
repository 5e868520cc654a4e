/*
 * Builds and starts activity intents that carry JSON data, reads that data back into model
 * classes, and merges JSON objects.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

public class NavigationUtils {

    /**
     * Modifies dest in place and returns it. Only keys missing from dest are copied, so existing
     * dest values always win.
     */
    public static JsonObject mergeJson(JsonObject from, JsonObject dest) {
        for (String key : from.keySet()) {
            if (!dest.has(key)) {
                dest.add(key, from.get(key));
            }
        }
        return dest;
    }

    /**
     * Reads the intent's JSON through NavigationIntent and maps it onto klass with the shared
     * Gson.
     */
    public static <T> T parseExtras(Intent intent, Class<T> klass) {
        NavigationIntent navigationIntent = new NavigationIntent(intent);
        return JsonModel.fromJson(navigationIntent.getJson(), klass);
    }

    public static Intent createIntent(Context from, Class<? extends Activity> destKlass, JsonObject data) {
        JsonObject raw = (data == null) ? new JsonObject() : data;
        Intent intent = new Intent(from, destKlass);
        // Data travels as JSON text under PUSH_DATA_KEY. Null data becomes an empty object.
        intent.putExtra("PUSH_DATA_KEY", raw.toString());
        return intent;
    }

    /**
     * A replacing launch forwards the result, so whoever awaited the caller's result receives the
     * new activity's result. A normal launch requests a result with code 1021.
     */
    public static void launch(Activity from, Intent intent, boolean replace) {
        if (replace) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, 1021);
        }
    }

}
