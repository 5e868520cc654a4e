/*
 * Names a screen and receives navigation results for it: a request code, a token and JSON data.
 */
package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;

public interface NavigationResultListener<Param> {
    String getScreenName();
    void onNavigationResult(int requestCode, String resultToken, JsonObject data);
}
