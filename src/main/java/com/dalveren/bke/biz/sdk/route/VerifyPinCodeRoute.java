/*
 * Maps the fixed path "seabank/user/verifypincode" to VerifyPinCodeActivity, so the navigator
 * resolves a request for that path to this screen.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.user.ui.VerifyPinCodeActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class VerifyPinCodeRoute extends NavigationRoute {
    @Override
    public Class<? extends Activity> getActivity() {
        return VerifyPinCodeActivity.class;
    }

    @Override
    public PathMatcher getPath() {
        // A new matcher is built from this one literal on each call, with no other variants.
        return new ExactPathMatcher("seabank/user/verifypincode");
    }
}
