package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives each status update of a combined DF module and RN bundle session.
 */
public interface ModulesAndRnResponseListener {
  void onResponse(DataResponse2<GetCombinedDownloadSessionStatusResponse> response);
}
