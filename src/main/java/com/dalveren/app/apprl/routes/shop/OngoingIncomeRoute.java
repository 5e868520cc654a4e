/*
 * Maps ONGOING_INCOME for logged-in users to the income screen opened in a particular mode with
 * the pending-release title, rather than to a plain activity class.
 */
package com.dalveren.app.apprl.routes.shop;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.income.MyIncomeActivity_;
import com.dalveren.co.R;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class OngoingIncomeRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("ONGOING_INCOME");
    }

    @Override
    public Class<? extends Activity> getActivity() {
        // Null because the custom getLaunchIntent below fully describes the target, reusing the
        // MyIncomeActivity_ screen.
        return null;
    }

    /**
     * Through LoginGatedRoute, this is reached only after the login check has passed.
     */
    @Override
    public Intent getLaunchIntent(Activity context, NavigationPath2 path, JsonObject params, boolean haOldPage) {
        // Opens the income page in its single-tab mode (1) with the pending-release title.
        return MyIncomeActivity_.createIntentBuilder(context)
                .setMode(1)
                .setTitle(R.string.sp_label_pending_release).get();
    }
}
