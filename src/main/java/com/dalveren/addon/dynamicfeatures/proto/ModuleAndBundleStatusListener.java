package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the status of the DF modules and RN bundles asked for together.
 */
public interface ModuleAndBundleStatusListener {
  void onResponse(DataResponse2<DynamicFeaturesGetDFModuleAndRNBundleStatusResponse> response);
}
