/*
 * Sends the ME path to the home screen's "me" deep link. When the caller is already a
 * HomeActivity, the link is handled in place. Otherwise the inherited LaunchIntentRoute flow
 * launches HomeActivity_ with the intent from getLaunchIntent.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.RouteHelper;
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class HomeMeRoute extends LaunchIntentRoute {
    @Override
    public Intent getLaunchIntent(Activity context, NavigationPath2 path, JsonObject params, boolean haOldPage) {
        org.androidannotations.api.builder.ActivityIntentBuilder<?> b = HomeActivity_.intent(context);
        // CLEAR_TOP closes any screens above an existing home activity in the task rather than
        // piling a new one on top of them.
        b.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The cast reaches the generated HomeActivity_ builder, which carries deepLinkUrl; the
        // generic ActivityIntentBuilder type does not.
        return ((HomeActivity_.IntentBuilder_) b).deepLinkUrl("me").get();
    }

    @Override
    public PathMatcher getPath() {
        return new ExactPathMatcher("ME");
    }

    @Override
    public Class<? extends Activity> getActivity() {
        return HomeActivity_.class;
    }

    @Override
    public void doHijackedNavigation(Activity context, NavigationPath2 fromPath, JsonObject params, boolean haOldPage, boolean isHideBottomTab) {
        if (context instanceof HomeActivity) {
            // The route extra goes onto the home activity's current intent because no new intent
            // is created on this branch.
            RouteHelper.putRouteExtra(context.getIntent(), fromPath);

            ((HomeActivity) context).handleDeepLink("me");
        } else {
            super.doHijackedNavigation(context, fromPath, params, haOldPage, isHideBottomTab);
        }
    }

    @Override
    public boolean isHijacked() {
        return true;
    }
}
