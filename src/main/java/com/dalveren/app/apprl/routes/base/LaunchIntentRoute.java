/*
 * Base for routes that open a screen through an intent. doHijackedNavigation asks the subclass's
 * getLaunchIntent for an intent, tags it with the originating path via RouteHelper.putRouteExtra,
 * and passes it to NavigationUtils.launch along with the bottom-tab flag.
 */
package com.dalveren.app.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.RouteHelper;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.NavigationRoute;

public abstract class LaunchIntentRoute extends NavigationRoute {
    @Override
    public void doHijackedNavigation(Activity context, NavigationPath2 fromPath, JsonObject params, boolean haOldPage, boolean isHideBottomTab) {
        Intent launchIntent = getLaunchIntent(context, fromPath, params, haOldPage);
        // A null intent, which subclasses return when they cannot build a target, turns the
        // navigation into a no-op.
        if (launchIntent != null) {
            RouteHelper.putRouteExtra(launchIntent, fromPath);

            NavigationUtils.launch(context, launchIntent, isHideBottomTab);
        }
    }

    @Override
    public boolean isHijacked() {
        return true;
    }

}
