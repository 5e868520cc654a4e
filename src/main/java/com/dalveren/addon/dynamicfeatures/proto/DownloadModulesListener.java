package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the answer to a DF module download request (the session it started).
 */
public interface DownloadModulesListener {
  void onResponse(DataResponse2<DynamicFeaturesDownloadDFModulesResponse> response);
}
