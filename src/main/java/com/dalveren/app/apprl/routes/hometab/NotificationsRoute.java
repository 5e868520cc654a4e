/*
 * Handles the NOTIFICATIONS path with its own login gate instead of LoginGatedRoute. Logged-out
 * users have the requested URL saved as a pending home URL and are sent to the login screen.
 * Logged-in users get the home screen's "notifications" deep link, handled in place on a
 * HomeActivity or started fresh otherwise.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class NotificationsRoute extends NavigationRoute {

    @Override
    public PathMatcher getPath() {
        return new ExactPathMatcher("NOTIFICATIONS");
    }

    @Override
    public Class<? extends Activity> getActivity() {
        return HomeActivity_.class;
    }

    @Override
    public void doHijackedNavigation(Activity context, NavigationPath2 fromPath, JsonObject params, boolean haOldPage, boolean isHideBottomTab) {
        if (!ShopeeApplication.get().getComponent().loggedInUser().isLoggedIn()) {
            // Remember the requested page so it can be opened once the user has logged in
            ReactApplication.setPendingUrl("home?apprl=" + Uri.encode(fromPath.getUrl()));

            // The login screen is started directly with CLEAR_TOP here, not through a helper-built
            // intent as in LoginGatedRoute.
            org.androidannotations.api.builder.ActivityIntentBuilder<?> b = LoginActivity_.intentBuilder(context);
            b.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((LoginActivity_.IntentBuilder_) b).start();
        } else {
            // No route extra is written and isHideBottomTab is not consulted on any branch of this
            // method.
            if (context instanceof HomeActivity) {
                ((HomeActivity) context).handleDeepLink("notifications");
            } else {
                // CLEAR_TOP closes any screens above an existing home activity in the task before
                // the deep link is delivered.
                org.androidannotations.api.builder.ActivityIntentBuilder<?> b = HomeActivity_.intent(context);
                b.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                ((HomeActivity_.IntentBuilder_) b).deepLinkUrl("notifications").start();
            }
        }
    }

    @Override
    public boolean isHijacked() {
        return true;
    }
}
