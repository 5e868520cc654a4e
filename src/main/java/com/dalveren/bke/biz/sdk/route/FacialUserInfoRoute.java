/*
 * Maps the fixed path "seabank/user/facial_user_info" to FacialUserInfoActivity, so the navigator
 * resolves a request for that path to this screen.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.user.ui.FacialUserInfoActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class FacialUserInfoRoute extends NavigationRoute {
	@Override
	public Class<? extends Activity> getActivity() {
		return FacialUserInfoActivity.class;
	}

	@Override
	public PathMatcher getPath() {
		// A new matcher is built from this one literal on each call.
		return new ExactPathMatcher("seabank/user/facial_user_info");
	}
}
