/*
 * Puts a login check in front of LaunchIntentRoute's intent launch. Logged-in users go through the
 * inherited path. For logged-out users, the requested URL is saved as a pending home URL, and a
 * separate intent from ClientHelper.NavigationHelper is started instead.
 */
package com.dalveren.app.apprl.routes.base;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.navigator.routing.NavigationPath2;

public abstract class LoginGatedRoute extends LaunchIntentRoute {
    @Override
    public void doHijackedNavigation(Activity context, NavigationPath2 fromPath, JsonObject params, boolean haOldPage, boolean isHideBottomTab) {
        // Login state is read on each call, so the same route reached after logging in takes the
        // normal branch.
        if (!ShopeeApplication.get().getComponent().loggedInUser().isLoggedIn()) {
            // Remember the requested page so it can be opened once the user has logged in
            ReactApplication.setPendingUrl("home?apprl=" + Uri.encode(fromPath.getUrl()));

            // This branch uses plain startActivity, so it applies neither the route extra nor
            // isHideBottomTab.
            context.startActivity(ClientHelper.NavigationHelper.INSTANCE.buildLaunchIntent(context, fromPath, params, haOldPage));
        } else {
            super.doHijackedNavigation(context, fromPath, params, haOldPage, isHideBottomTab);
        }
    }

    @Override
    public boolean isHijacked() {
        return true;
    }
}
