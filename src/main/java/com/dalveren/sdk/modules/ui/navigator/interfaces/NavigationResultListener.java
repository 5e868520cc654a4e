/*
 * Callback contract that receives a request code, a string result key and a JSON object as the
 * result of a navigation.
 */
package com.dalveren.sdk.modules.ui.navigator.interfaces;

import com.google.gson.JsonObject;

public interface NavigationResultListener {
    public void onNavigationResult(int requestCode, String resultKey, JsonObject result);
}
