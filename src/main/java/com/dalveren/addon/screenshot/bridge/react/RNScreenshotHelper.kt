/*
 * Turns ScreenshotController results into DataResponse2 replies for the React module: success when
 * the controller call returns true, otherwise error code 1 with a message.
 */
package com.dalveren.addon.screenshot.bridge.react

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class RNScreenshotHelper(private val provider: ScreenshotController) : ReactBaseModuleHelper() {
    fun registerListener(listener: ScreenshotListener): DataResponse2<JsonUtils> {
        return if (provider.addListener(listener)) {
            DataResponse2.success()
        } else {
            DataResponse2.error(1, "Error occurred while registering for screenshot")
        }
    }

    /**
     * The removal is done by isListening; in ScreenshotProviderImpl that drops the current
     * activity's entry.
     */
    fun unregisterListener(): DataResponse2<JsonUtils> {
        return if (provider.isListening()) {
            DataResponse2.success()
        } else {
            DataResponse2.error(1, "Error occurred while unregistering for screenshot")
        }
    }
}
