/*
 * Exposes startLivenessCheck to JavaScript. The JSON skip-settings string is parsed, then handed
 * with the current Activity to the provider. Every outcome, including failures, resolves the
 * promise with a DataResponse2 instead of rejecting it.
 */
package com.dalveren.addons.ssplivenesschecksdk.react;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.JsonUtil;
import com.dalveren.addons.ssplivenesschecksdk.LivenessCheckProvider;
import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckResponse;
import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckSkipConfig;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

import java.util.List;

@ReactModule(name = SSPRNLivenessCheckSDKModule.NAME)
public class SSPRNLivenessCheckSDKModule extends ReactContextBaseJavaModule {
    private final LivenessCheckProvider mProvider;
    public static final String NAME = "SSPRNLivenessCheckSDK";

    public SSPRNLivenessCheckSDKModule(ReactApplicationContext reactContext, LivenessCheckProvider provider) {
        super(reactContext);
        this.mProvider = provider;
    }

    @ReactMethod
    public void startLivenessCheck(
            int livenessTypeBiometric,
            String skipConfig,
            final Promise promise
    ) {
        // Wrapped once so the early-exit, success and failure paths all resolve through the same
        // object.
        final PromiseResolver resolver = new PromiseResolver(promise);
        // This can be null when the React context has no current Activity; it is passed to the
        // provider as is.
        Activity activity = getCurrentActivity();
        LivenessCheckSkipConfig config = JsonUtil.BridgeJson.fromJson(skipConfig, LivenessCheckSkipConfig.class);
        // A null parse result ends the call with a failure response before the provider is
        // invoked.
        if (config == null) {
            resolver.resolve(DataResponse2.failure("skipConfig == null"));
            return;
        }
        this.mProvider.startLivenessCheck2(
                activity,
                config,
                new LivenessCheckResponse.Callback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // The images are wrapped in LivenessCheckResponse, then in the success
                        // envelope.
                        resolver.resolve(DataResponse2.success(LivenessCheckResponse.success(result)));
                    }

                    @Override
                    public void onFailed(int responseCode, String errMsg) {
                        // The provider's code and message pass through unchanged; for example,
                        // onFailed(2, "") resolves fromCode(2, "").
                        resolver.resolve(DataResponse2.fromCode(responseCode, errMsg));
                    }
                }
        );
    }

    @Override
    public String getName() {
        return NAME;
    }
}
