/*
 * Base class for host navigation. Subclasses implement jump, push, pop and activity-result
 * handling. parseParamMap turns a loose parameter map into a Gson JsonObject of the kind the
 * JsonObject overloads take.
 */
package com.dalveren.bke.lib.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public abstract class RouterAdapterHandler {

    public abstract void jump(Activity context, String path, JsonObject jsonObject);

    public abstract void push(Activity context, String path, HashMap<String, ?> data);

    public abstract void push(Activity context, String path, JsonObject jsonObject);

    public abstract void push(Activity context, String path);

    public abstract void pop(Activity context);

    public abstract void pop(Activity context, JsonObject jsonObject);

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    /**
     * Returns null for a null map and also for a map with no usable entry, because the object is
     * created only at the first entry with a non-empty key and a non-null value. Example: {"n": 5,
     * "f": true, "x": null, "": "y"} gives {"n":5,"f":true}, while an empty map gives null.
     * Property order follows the map's iteration order.
     */
    public JsonObject parseParamMap(HashMap<String, ?> paramMap) {
        if (paramMap == null) {
            return null;
        }
        JsonObject params = null;
        for (Map.Entry<String, ?> entry : paramMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                if (params == null) {
                    params = new JsonObject();
                }
                // Number, Boolean, Character and String keep their JSON type. Any other value is
                // stored as its toString text, so nested maps or lists become plain strings, not
                // JSON structures.
                if (entry.getValue() instanceof Number) {
                    params.addProperty(entry.getKey(), (Number) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    params.addProperty(entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() instanceof Character) {
                    params.addProperty(entry.getKey(), (Character) entry.getValue());
                } else if (entry.getValue() instanceof String) {
                    params.addProperty(entry.getKey(), (String) entry.getValue());
                } else {
                    params.addProperty(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return params;
    }
}
