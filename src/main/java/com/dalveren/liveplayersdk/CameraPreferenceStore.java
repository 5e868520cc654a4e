/*
 * Reads and writes one flag in a private SharedPreferences file that records whether the front
 * camera is preferred; the flag defaults to true.
 */
package com.dalveren.liveplayersdk;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraPreferenceStore {
    public static boolean isFrontCameraPreferred(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_key_use_camera", Context.MODE_PRIVATE);
            // Returns true when the key has never been written.
            return sp.getBoolean("sp_key_use_front_camera", true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null context, falls back to the same front-camera default as
            // an unset key.
            return true;
        }
    }

    public static boolean setFrontCameraPreferred(Context context, boolean preferFront) {
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_key_use_camera", Context.MODE_PRIVATE);
            // commit writes synchronously and returns whether the write was stored.
            return sp.edit().putBoolean("sp_key_use_front_camera", preferFront).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
