/*
 * Maps the fixed path "seabank/user/facial_call" to CustomerServiceCallActivity, so the navigator
 * resolves a request for that path to this screen.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.user.ui.CustomerServiceCallActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class CustomerServiceCallRoute extends NavigationRoute {

	@Override
	public Class<? extends Activity> getActivity() {
		return CustomerServiceCallActivity.class;
	}

	@Override
	public PathMatcher getPath() {
		// The path string must match what callers build; changing it breaks routing to this
		// activity.
		return new ExactPathMatcher("seabank/user/facial_call");
	}
}
