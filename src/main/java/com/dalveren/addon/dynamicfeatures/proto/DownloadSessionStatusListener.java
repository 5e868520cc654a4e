package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives each status update of a DF module download session.
 */
public interface DownloadSessionStatusListener {
  void onResponse(DataResponse2<GetDownloadSessionStatusResponse> response);
}
