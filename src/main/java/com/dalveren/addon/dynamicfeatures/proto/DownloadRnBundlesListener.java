package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the answer to an RN bundle download request (the session it started).
 */
public interface DownloadRnBundlesListener {
  void onResponse(DataResponse2<DynamicFeaturesDownloadRNBundlesResponse> response);
}
