package com.dalveren.app.util;

import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.apprl.helpers.RouteHelper;
import com.dalveren.navigator.routing.NavigationPath2;

public class RoutingParams {

    /**
     * Returns the "smtt" route parameter of the intent, or an empty string if it cannot be read
     */
    public static String getSmttParam(Intent intent) {
        try {
            NavigationPath2 navigationPath = RouteHelper.getRouteFromIntent(intent);
            // A null route skips straight to the empty string without calling Logger2.d.
            if (navigationPath != null) {
                return navigationPath.getParams().get("smtt").getAsString();
            }
        } catch (Exception e) {
            Logger2.d(e);
        }
        return "";
    }
}
