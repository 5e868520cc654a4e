/*
 * Web bridge call that asks the controller to drop the listener through isListening and replies
 * with a WebDataJsonObjectResponse.
 */
package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.protocol.common.WebDataJsonObjectResponse

class UnregisterDetectionBridge(context: Context, private val screenshotProvider: ScreenshotController) : BridgeModule<Unit, WebDataJsonObjectResponse>(context, Unit::class.java, WebDataJsonObjectResponse::class.java) {

  override fun getModuleName() = "unregisterScreenshotDetection"

  override fun onBridgeCalled(request: Unit) {
    val response = WebDataJsonObjectResponse()
    // A response left untouched means success. On false, the reply carries error code 1 and the
    // same message the React helper uses.
    if (screenshotProvider.isListening()) {
      sendResponse(response)
    } else {
      response.setError(1)
      response.setErrorMessage("Error occurred while unregistering for screenshot")
      sendResponse(response)
    }
  }
}
