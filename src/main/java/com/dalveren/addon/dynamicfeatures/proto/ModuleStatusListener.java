package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the install status of the DF modules asked for.
 */
public interface ModuleStatusListener {
  void onResponse(DataResponse2<DynamicFeaturesGetDFModuleStatusResponse> response);
}
