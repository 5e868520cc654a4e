/*
 * Maps the fixed path "seabank/auth/videoverificationlive" to VideoAuthServiceCompactActivity, so
 * the navigator resolves a request for that path to this screen.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.auth.videoauth.agora.VideoAuthServiceCompactActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class VideoAuthServiceRoute extends NavigationRoute {

	@Override
	public Class<? extends Activity> getActivity() {
		return VideoAuthServiceCompactActivity.class;
	}

	@Override
	public PathMatcher getPath() {
		// ProxyActivity compares a payload path to "n/seabank/auth/videoverificationlive" and
		// passes the result to getBindingInfo.
		return new ExactPathMatcher("seabank/auth/videoverificationlive");
	}
}
