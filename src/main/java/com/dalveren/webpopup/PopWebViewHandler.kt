/*
 * Handles the bridge's pop call by parsing the request data as JSON and asking the SDK navigator
 * to pop, with the request count as the PopOption code.
 */
package com.dalveren.webpopup

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.options.PopOption
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.web.sdk.bridge.module.navigation.NavigationModule
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest

class PopWebViewHandler(private val activity: Activity) : NavigationModule(activity) {
  override fun onBridgeCalled(request: PopWebViewRequest?) {
    // A null request is ignored, and any parse or navigation exception is swallowed, so the page
    // gets no failure signal.
    if (request != null) {
      try {
        val param = JsonUtil.fromJson(request.data, JsonObject::class.java)
        ShopeeSdk.getModules().navigator.pop(activity, param, PopOption.fromCode(request.count))
      } catch (e: Exception) {
      }
    }
  }

}
