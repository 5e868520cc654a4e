/*
 * Maps the fixed path "seabank/app/web" to SeabankWebActivity, so the navigator resolves a request
 * for that path to the web screen.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.base.webview.SeabankWebActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

/**
 * Seabank web容器页面
 */
public class SeaBankWebRoute extends NavigationRoute {
	@Override
	public Class<? extends Activity> getActivity() {
		return SeabankWebActivity.class;
	}

	@Override
	public PathMatcher getPath() {
		// A new matcher is built from this one literal on each call.
		return new ExactPathMatcher("seabank/app/web");
	}
}
