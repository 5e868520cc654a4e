/*
 * Handles the "showLoading" web bridge call by passing the decoded request whole to the progress
 * controller and then replying with success.
 */
package com.dalveren.addon.progress.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.progress.ProgressBridge;
import com.dalveren.addon.progress.proto.ProgressRequest2;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

public class ShowLoadingHandler
    extends BridgeModule<ProgressRequest2, DataResponse2<JsonUtils>> {

  private final ProgressBridge progressController;

  public ShowLoadingHandler(Context context, ProgressBridge progressController) {
    super(context, ProgressRequest2.class,
        (Class<DataResponse2<JsonUtils>>) (Class) DataResponse2.class);
    this.progressController = progressController;
  }

  @Override
  protected void onBridgeCalled(ProgressRequest2 request) {
    // Success is sent right after this returns, so the reply does not wait for any delayed overlay
    // to appear.
    progressController.show(request);
    sendResponse(DataResponse2.success());
  }

  @Override
  public String getModuleName() {
    return "showLoading";
  }
}
