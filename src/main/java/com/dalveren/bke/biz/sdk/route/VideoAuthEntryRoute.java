/*
 * Maps the fixed path "seabank/auth/videoverificationqueue" to VideoAuthEntryCompactActivity, so
 * the navigator resolves a request for that path to this screen.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.auth.videoauth.agora.VideoAuthEntryCompactActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class VideoAuthEntryRoute extends NavigationRoute {

	@Override
	public Class<? extends Activity> getActivity() {
		return VideoAuthEntryCompactActivity.class;
	}

	@Override
	public PathMatcher getPath() {
		// A new matcher is built from this one literal on each call, with no other variants.
		return new ExactPathMatcher("seabank/auth/videoverificationqueue");
	}
}
