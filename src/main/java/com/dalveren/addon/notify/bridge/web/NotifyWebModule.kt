/*
 * Handles the webNotify bridge call by reading the notifyType string from the JSON request. When
 * that value is present and non-empty, it forwards the type and the whole request to the provider,
 * and it sends no response.
 */
package com.dalveren.addon.notify.bridge.web

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.addon.notify.bridge.NotifyBridge2
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class NotifyWebModule(
    context: Context?,
    private val provider: NotifyBridge2
) : BridgeModule<JsonObject, Void>(context, JsonObject::class.java, Void::class.java) {
    override fun onBridgeCalled(requestParams: JsonObject?) {
        val notifyType = requestParams?.get("notifyType")?.asString
        // A null request, a missing notifyType or an empty one is ignored silently; otherwise
        // notifyAppEvent runs before postEvent.
        if (notifyType?.isNotEmpty() == true) {
            provider.notifyAppEvent(notifyType, requestParams)
            provider.postEvent(notifyType, requestParams)
        }
    }

    override fun getModuleName(): String {
        return "webNotify"
    }
}
