/*
 * Web bridge call that registers the bridge module itself as a ScreenshotListener and forwards
 * each detected screenshot to the web side as a SCREENSHOT_EVENT message. The reply is success
 * when the controller accepts the listener, and error code 1 otherwise.
 */
package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class RegisterDetectionBridge(context: Context, private val screenshotProvider: ScreenshotController) : BridgeModule<Unit, DataResponse2<JsonUtils>>(context, Unit::class.java, DataResponse2::class.java as Class<DataResponse2<JsonUtils>>), ScreenshotListener {

  override fun getModuleName() = "registerScreenshotDetection"

  override fun onScreenshotTaken(event: ScreenshotEvent) {
    // The whole event object is handed to BridgeMessage.forEvent, and the bridge does its
    // serialization.
    emitter.emitEvent(BridgeMessage.forEvent("SCREENSHOT_EVENT", event))
  }

  override fun onBridgeCalled(request: Unit) {
    val response: DataResponse2<JsonUtils> = if (screenshotProvider.addListener(this)) {
      DataResponse2.success()
    } else {
      DataResponse2.error(1, "Error occurred while registering for screenshot")
    }
    sendResponse(response)
  }
}
