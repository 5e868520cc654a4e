/*
 * Exposes showLoading and hideLoading to React under the name GAProgress. Each call moves to the
 * UI thread, checks that the React tag matches and that an Activity exists, and then hands off to
 * the helper, which resolves the promise. The helper's ProgressBridge comes from the factory,
 * using the React host's context, when initHelper runs.
 */
package com.dalveren.addon.progress.bridge.react;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import static com.dalveren.addon.common.JsonUtil.BridgeJson;
import com.dalveren.addon.progress.ProgressBridge;
import com.dalveren.addon.progress.proto.legacy.LegacyApiResponse;
import com.dalveren.addon.progress.proto.legacy.LegacyProgressRequest;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;

@ReactModule(name = RNProgressModule.NAME)
public class RNProgressModule extends ReactBaseModule<ReactProgressHelper> {
	private final ProgressBridge.Factory mFactory;

	/**
	 * The module name React code uses to find this module; it also keys the ReactModule
	 * annotation.
	 */
	public static final String NAME = "GAProgress";
	public RNProgressModule(ReactApplicationContext reactApplicationContext, ProgressBridge.Factory factory) {
		super(reactApplicationContext);
		this.mFactory = factory;
	}

	@ReactMethod
	public void hideLoading(final int reactTag, final Promise promise) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When the tag does not match, or no Activity exists, run returns early and the
				// promise is never resolved or rejected.
				if (!isMatchingReactTag(reactTag)) {
					return;
				}

				Activity activity = getCurrentActivity();
				if (null == activity) {
					return;
				}

				getHelper().hideLoading(
						activity,
						getReactApplicationContext(),
						reactTag,
						new PromiseResolver<LegacyApiResponse>(promise)
				);
			}
		});
	}

	@ReactMethod
	public void showLoading(final int reactTag, final String json, final Promise promise) {
		// JSON is parsed on the calling thread before the hop to the UI thread; only the parsed
		// request is captured by the Runnable.
		LegacyProgressRequest progressRequest = BridgeJson.fromJson(json, LegacyProgressRequest.class);
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isMatchingReactTag(reactTag)) {
					return;
				}

				Activity activity = getCurrentActivity();
				if (null == activity) {
					return;
				}

				getHelper().showLoading(
						activity,
						getReactApplicationContext(),
						progressRequest,
						new PromiseResolver<LegacyApiResponse>(promise)
				);
			}
		});
	}
	/**
	 * Builds the helper with a ProgressBridge made from the host's context, so the bridge's
	 * context is the host's, not the React application context.
	 */
	@Override
	public ReactProgressHelper initHelper(IReactHost reactHost) {
		return new ReactProgressHelper(mFactory.create(reactHost.getContext()));
	}

	@Override
	public String getName() {
		return NAME;
	}
}
