/*
 * Host hooks that download, query and initialise dynamic feature modules, and download or query
 * React Native bundles. Results come back through callbacks.
 */
package com.dalveren.bke.lib.core.adapter;

import android.app.Activity;

public interface DynamicFeatureHandler {

    void downloadDF(Activity context, String featureName, DynamicFeatureHandler.DfCallback dfCallback);

    void getDFStatues(String featureName, DfCallback callback);

    void initDF(String featureName, DynamicFeatureHandler.DfCallback dfCallback);

    void downloadRNBundles(String bundleName, RnBundleCallback rnBundleCallback);

    void getRNBundleStatues(String bundleName, RnBundleCallback callback);

    /**
     * All three methods default to no-ops, so implementers override only the results they need.
     */
    interface DfCallback {

        default void downloadResult(boolean isLoad) {
        }

        default void dfResult(int status) {
        }

        default void initCallback() {
        }
    }

    interface RnBundleCallback {
        void onRnBundleResult(boolean isDownload);
    }
}
