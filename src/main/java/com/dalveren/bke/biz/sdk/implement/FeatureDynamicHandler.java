/*
 * Adapts the dynamic-features provider to the callbacks the core expects for on-demand modules and
 * React Native bundles. Each method passes a one-item list to the provider and gets results
 * asynchronously. Every result that reaches a caller is posted to the UI thread through
 * UiThreadUtil, and each callback may be null. The download methods pass two listeners: the first
 * handles the start response and the second handles the session status updates. The status methods
 * scan the provider's list for the entry whose name matches the request.
 */
package com.dalveren.bke.biz.sdk.implement;

import android.app.Activity;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder;
import com.dalveren.addon.dynamicfeatures.proto.DFModuleStatus;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse;
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse;
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse;
import com.dalveren.addon.dynamicfeatures.proto.GetRNDownloadSessionStatusResponse;
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatus;
import com.dalveren.bke.lib.core.adapter.DynamicFeatureHandler;

import java.util.Collections;
import java.util.List;

public class FeatureDynamicHandler implements DynamicFeatureHandler {

    @Override
    public void downloadDF(final Activity activity, String moduleName, final DfCallback callback) {
        // A failed start reports nothing, so the caller gets no result when the download cannot
        // begin. In the status listener only statuses 6, 5 and 8 act. Status 6 reports false,
        // status 5 reports true, and status 8 triggers an install request. Every other status is
        // ignored, so the caller keeps waiting.
        DynamicFeaturesHolder.INSTANCE.getProvider().startRnBundleDownload(Collections.singletonList(moduleName),
                1, false,
                data -> {
                    if (data.getErrorCode() == 0) {
                        DynamicFeaturesDownloadDFModulesResponse response =
                                data.getData();
                        // Session id 0: the module is installed already. Any other id waits for the
                        // session's status below.
                        if (response.getSessionId() == 0) {
                            UiThreadUtil.runOnUiThread(() -> {
                                if (callback != null) {
                                    callback.downloadResult(true);
                                }
                            });
                        }
                    }
                },
                data -> {
                    if (data.getErrorCode() == 0) {
                        GetDownloadSessionStatusResponse response = data.getData();
                        switch (response.getStatus()) {
                            case 6:
                                UiThreadUtil.runOnUiThread(() -> {
                                    if (callback != null) {
                                        callback.downloadResult(false);
                                    }
                                });
                                break;
                            case 5:
                                UiThreadUtil.runOnUiThread(() -> {
                                    if (callback != null) {
                                        callback.downloadResult(true);
                                    }
                                });
                                break;
                            // Status 8 calls requestInstall with the host activity and the session
                            // id. With a null activity nothing happens, and this update gives the
                            // caller no result.
                            case 8:
                                if (activity != null) {
                                    DynamicFeaturesHolder.INSTANCE.getProvider()
                                            .requestInstall(activity, response.getSessionId());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    @Override
    public void downloadRNBundles(String bundleName, RnBundleCallback callback) {
        // Unlike downloadDF, this passes 0 instead of 1 as the provider's second argument.
        DynamicFeaturesHolder.INSTANCE.getProvider().downloadRnBundles(Collections.singletonList(bundleName), 0, false,
                data -> {
                    if (data.getErrorCode() == 0) {
                        DynamicFeaturesDownloadRNBundlesResponse response =
                                data.getData();
                        // Session id 0: nothing left to fetch, the bundle is there. Any other id
                        // waits for the session's status below; a failed start reports nothing.
                        UiThreadUtil.runOnUiThread(() -> {
                            if (response.getRnSessionId() == 0 && callback != null) {
                                callback.onRnBundleResult(true);
                            }
                        });
                    }
                },
                data -> {
                    // Every successful status update reports to the caller, true only for status
                    // 5. The callback can therefore run once per update, with false for
                    // intermediate statuses.
                    if (data.getErrorCode() == 0) {
                        GetRNDownloadSessionStatusResponse statusResponse =
                                data.getData();
                        UiThreadUtil.runOnUiThread(() -> {
                            if (callback != null) {
                                callback.onRnBundleResult(statusResponse.getStatus() == 5);
                            }
                        });
                    }
                });
    }

    @Override
    public void getDFStatues(String moduleName, DfCallback callback) {
        DynamicFeaturesHolder.INSTANCE.getProvider().fetchModuleSizes(Collections.singletonList(moduleName),
                response -> {
                    if (response.getErrorCode() == 0) {
                        DynamicFeaturesGetDFModuleStatusResponse moduleStatusResponse =
                                response.getData();
                        // Each matching entry reports separately, so duplicate names in the
                        // response give duplicate callbacks; a missing entry or a failed request
                        // gives none.
                        List<DFModuleStatus> dfModuleStatuses = moduleStatusResponse.getModules();
                        for (DFModuleStatus dfModuleStatus : dfModuleStatuses) {
                            if (moduleName.equals(dfModuleStatus.getModuleName())) {
                                UiThreadUtil.runOnUiThread(() -> {
                                    if (callback != null) {
                                        // Only statuses 0, 1 and 2 are passed on, unchanged; any
                                        // other status leaves the caller without a result.
                                        switch (dfModuleStatus.getStatus()) {
                                            case 0:
                                                callback.dfResult(0);
                                                break;
                                            case 1:
                                                callback.dfResult(1);
                                                break;
                                            case 2:
                                                callback.dfResult(2);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    public void getRNBundleStatues(String bundleName, RnBundleCallback callback) {
        DynamicFeaturesHolder.INSTANCE.getProvider().checkModuleStatus(Collections.singletonList(bundleName),
                response -> {
                    // A failed request reports false, while a successful one with no entry of the
                    // requested name reports nothing.
                    if (response.getErrorCode() == 0) {
                        GetRNBundleStatusResponse bundleStatusResponse =
                                response.getData();
                        List<RNBundleStatus> bundleStatuses = bundleStatusResponse.getBundles();
                        for (RNBundleStatus rnBundleStatus : bundleStatuses) {
                            if (rnBundleStatus.getBundleName().equals(bundleName)) {
                                // Here the null check runs before posting, and the result is true
                                // only when the bundle's status is 1.
                                if (callback != null) {
                                    UiThreadUtil.runOnUiThread(() -> {
                                        callback.onRnBundleResult(
                                                rnBundleStatus.getStatus() == 1);
                                    });
                                }
                            }
                        }
                    } else {
                        UiThreadUtil.runOnUiThread(() -> {
                            if (callback != null) {
                                callback.onRnBundleResult(false);
                            }
                        });
                    }
                });
    }

    @Override
    public void initDF(String moduleName, DfCallback callback) {
        // The progress response is never read: the callback only signals on the UI thread that the
        // provider answered, whatever the outcome.
        DynamicFeaturesHolder.INSTANCE.getProvider().fetchDownloadProgress(Collections.singletonList(moduleName),
                data -> UiThreadUtil.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.initCallback();
                    }
                }));
    }
}
