package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the answer to a combined request for DF modules and RN bundles (the session ids it started).
 */
public interface DownloadModulesAndRnListener {
  void onResponse(DataResponse2<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse> response);
}
