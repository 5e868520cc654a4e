/*
 * Handles the "hideLoading" web bridge call by hiding the overlay of the shared progress
 * controller, then replying with a success response; the request's fields are never read.
 */
package com.dalveren.addon.progress.bridge.web;

import android.content.Context;

import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.progress.ProgressBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.loading.HideLoadingRequest;

public class HideLoadingHandler
    extends BridgeModule<HideLoadingRequest, DataResponse2<JsonUtils>> {

  private final ProgressBridge progressController;

  public HideLoadingHandler(Context context,
      ProgressBridge progressController) {
    // The double cast through raw Class passes the generic response type as a class token, because
    // a class literal cannot carry type arguments.
    super(context, HideLoadingRequest.class,
        (Class<DataResponse2<JsonUtils>>) (Class) DataResponse2.class);
    this.progressController = progressController;
  }

  @Override
  protected void onBridgeCalled(HideLoadingRequest hideLoadingRequest) {
    progressController.hide();
    sendResponse(DataResponse2.success());
  }

  @Override
  public String getModuleName() {
    return "hideLoading";
  }
}
