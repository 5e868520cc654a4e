package com.dalveren.app.network.request.login.util;

import android.content.Context;

/**
 * Collects the device risk tags (anti-repackaging checks) and hands them, as the login's sdk_tag, to the
 * login request being built. {@link AntiRepackTagCollector} is the app's collector.
 */
public interface SdkTagInjector {
    void collectRiskTags(Context context, RiskTagCallback callback);

    /** The login requests' name for collecting the tag into their builder. */
    default void injectSdkTag(Context context, RiskTagCallback callback) {
        collectRiskTags(context, callback);
    }

    default void inject(Context context, RiskTagCallback callback) {
        collectRiskTags(context, callback);
    }

    /** Receives the collected tags; a login request puts them into its message as sdk_tag. */
    interface RiskTagCallback {
        void onSdkTagReady(int tag);

        default void onRiskTags(int riskTags) {
            onSdkTagReady(riskTags);
        }
    }
}
