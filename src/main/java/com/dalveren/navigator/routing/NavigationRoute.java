/*
 * Base class for one route. Subclasses supply a PathMatcher and the activity to open, and may
 * override hooks to mark the route hijacked, reshape the launch data or supply a transparent
 * activity. getLaunchIntent combines these hooks into an Intent built with NavigationIntent's
 * builder.
 */
package com.dalveren.navigator.routing;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.navigator.routing.path.PathMatcher;

public abstract class NavigationRoute {

    public abstract PathMatcher getPath();
    public abstract Class<? extends Activity> getActivity();

    public boolean isHijacked() {
        return false;
    }

    public void doHijackedNavigation(Activity source, NavigationPath2 path, JsonObject data, boolean animated, boolean result) {
        // do nothing for default
    }

    public JsonObject getLaunchData(Activity source, NavigationPath2 path, JsonObject params) {
        return params;
    }

    /**
     * keepBackground picks the transparent activity only when getTransparentActivity returns
     * non-null. With the default null, getActivity is used either way. The data passes through
     * getLaunchData before it is packed into the intent.
     */
    public Intent getLaunchIntent(Activity source, NavigationPath2 path, JsonObject data, boolean keepBackground) {
        Class<? extends Activity> activity = keepBackground && getTransparentActivity() != null
            ? getTransparentActivity()
            : getActivity();
        JsonObject extras = getLaunchData(source, path, data);
        NavigationIntent.IntentBuilder builder = new NavigationIntent.IntentBuilder(source, activity);
        builder.setData(extras);
        return builder.build().getIntent();
    }

    public Class<? extends Activity> getTransparentActivity() {
        return null;
    }
}
