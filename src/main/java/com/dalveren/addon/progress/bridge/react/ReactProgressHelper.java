/*
 * Turns React progress calls into ProgressBridge show and hide calls and resolves each promise
 * with an ok response straight after. The promise result does not depend on anything the bridge
 * does; only the request and the resolver are used from the arguments.
 */
package com.dalveren.addon.progress.bridge.react;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.addon.progress.ProgressBridge;
import com.dalveren.addon.progress.proto.legacy.LegacyApiResponse;
import com.dalveren.addon.progress.proto.legacy.LegacyProgressRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

public class ReactProgressHelper extends ReactBaseModuleHelper {
	private final ProgressBridge progressService;
	public ReactProgressHelper(ProgressBridge progressService) {
		this.progressService = progressService;
	}

	public void hideLoading(Activity currentActivity, ReactApplicationContext reactApplicationContext, int reactTag, PromiseResolver<LegacyApiResponse> promiseResolver) {
		this.progressService.hide();
		// Resolved right after hide returns; nothing reports whether anything was actually hidden.
		promiseResolver.resolve(LegacyApiResponse.ok());
	}

	public void showLoading(Activity currentActivity, ReactApplicationContext reactApplicationContext, LegacyProgressRequest progressRequest, PromiseResolver<LegacyApiResponse> promiseResolver) {
		// A LegacyProgressRequest is accepted where show expects a ProgressRequest2, so it must be
		// a subtype of that class.
		this.progressService.show(progressRequest);
		promiseResolver.resolve(LegacyApiResponse.ok());
	}
}
