/*
 * Maps the fixed path "seabank/me/takecertificatephoto" to KtpCameraActivity, so the navigator
 * resolves a request for that path to this camera screen.
 */
package com.dalveren.bke.biz.sdk.route;

import android.app.Activity;

import com.dalveren.bke.biz.auth.videoauth.ekyc.KtpCameraActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class EkycKtpRoute extends NavigationRoute {
	@Override
	public Class<? extends Activity> getActivity() {
		return KtpCameraActivity.class;
	}

	@Override
	public PathMatcher getPath() {
		// Unlike most routes here, the segment after "seabank" is "me", not "user".
		return new ExactPathMatcher("seabank/me/takecertificatephoto");
	}
}
