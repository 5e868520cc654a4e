/*
 * A hook that is handed an activity, a navigation path, its JSON data and push options, and
 * answers with a boolean.
 */
package com.dalveren.navigator.interceptor;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.PushOption;

public interface NavigationInterceptor {
    boolean intercept(
        final Activity activity,
        final NavigationPath path,
        final JsonObject data,
        final PushOption option);
}
