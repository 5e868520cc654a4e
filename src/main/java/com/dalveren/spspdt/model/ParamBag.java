/*
 * A kind code plus a string-to-string map, both final and serialized under coded names.
 */
package com.dalveren.spspdt.model;

import android.text.TextUtils;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.HashMap;

public class ParamBag {

    @SPSerializedName("T13")
    private final int kind;
    @SPSerializedName("T14")
    private final HashMap<String, String> params = new HashMap<>();

    public ParamBag(int kind) {
        this.kind = kind;
    }

    public void putParam(String key, String value) {
        // A pair with a null or empty key or value is silently dropped, and a repeated key
        // replaces the earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
