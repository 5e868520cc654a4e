package com.dalveren.sszrtc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class DeviceIdUtils {
    @NonNull
    public static String getDeviceId(@NonNull Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        String deviceId = pref.getString("deviceId", null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = UUID.randomUUID().toString();
        // apply() writes to disk asynchronously, but the in-memory preferences see the value at
        // once, so a following call reads it back.
        pref.edit().putString("deviceId", deviceId).apply();
        return deviceId;
    }

    @NonNull
    private static SharedPreferences getPreferences(@NonNull Context ctx) {
        return ctx.getSharedPreferences("sszrtc", Context.MODE_PRIVATE);
    }
}
