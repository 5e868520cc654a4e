/*
 * Maps the fixed path "seabank/proxy" to ProxyActivity, the entry screen that reads a push payload
 * and forwards the user onward.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.sdk.router.ProxyActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class ProxyRoute extends NavigationRoute {

	@Override
	public Class<? extends Activity> getActivity() {
		return ProxyActivity.class;
	}

	@Override
	public PathMatcher getPath() {
		// A new matcher is built from this one literal on each call.
		return new ExactPathMatcher("seabank/proxy");
	}
}
