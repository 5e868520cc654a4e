/*
 * Reads and writes one string under a fixed key in a private SharedPreferences file. Both methods
 * catch every exception, so a failed load returns "" and a failed save returns false.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StrategySpStore {

    public static String loadStrategyString(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_upload_sdk_strategy",
                    Context.MODE_PRIVATE);
            return sp.getString("sp_upload_sdk_strategy_key", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean saveStrategyString(Context context, String content) {
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_upload_sdk_strategy",
                    Context.MODE_PRIVATE);
            // commit writes synchronously and reports success, which lets the result be returned
            // to the caller.
            return sp.edit().putString("sp_upload_sdk_strategy_key", content).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
