/*
 * Holds a count and a raw string payload that getDataAsJson parses into a Gson JsonObject on
 * demand.
 */
package com.dalveren.react.sdk.bridge.protocol;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class PopData {

    private int count;
    private String data;

    /**
     * Null or empty data yields a new empty object; any other text must be a JSON object or Gson
     * throws.
     */
    public JsonObject getDataAsJson() {
        if (TextUtils.isEmpty(data)) {
            return new JsonObject();
        } else {
            return JsonParser.parseString(data).getAsJsonObject();
        }
    }

    public int getCount() {
        return count;
    }

    public String getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(String data) {
        this.data = data;
    }
}
