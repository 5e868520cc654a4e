package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives each status update of an RN bundle download session.
 */
public interface RnSessionStatusListener {
  void onResponse(DataResponse2<GetRNDownloadSessionStatusResponse> response);
}
