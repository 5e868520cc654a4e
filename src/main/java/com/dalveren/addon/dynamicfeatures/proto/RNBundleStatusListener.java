package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the status of the RN bundles asked for.
 */
public interface RNBundleStatusListener {
  void onResponse(DataResponse2<GetRNBundleStatusResponse> response);
}
