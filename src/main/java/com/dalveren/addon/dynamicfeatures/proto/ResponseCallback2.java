/*
 * Single-method callback delivering a DataResponse2 whose payload is typed only as JsonUtils.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.JsonUtils;

public interface ResponseCallback2 {
  void onResponse(DataResponse2<JsonUtils> response);
}
