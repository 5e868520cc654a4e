package com.dalveren.addon.notify.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.notify.bridge.NotifyBridge2
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * React Native counterpart of the web module "webNotify": the payload's "notifyType" names the
 * event, and the whole payload is handed to the provider as an app event and as a posted event.
 */
@ReactModule(name = RNNotifyModule.NAME)
class RNNotifyModule(
    reactContext: ReactApplicationContext,
    private val provider: NotifyBridge2
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GANotify"
    }

    override fun getName() = NAME

    @ReactMethod
    fun notifyEvent(params: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<Any>>(promise)
        val request = try {
            JsonUtils.fromJson(params, JsonObject::class.java)
        } catch (e: Exception) {
            null
        }
        val notifyType = request?.get("notifyType")?.takeIf { it.isJsonPrimitive }?.asString
        if (notifyType.isNullOrEmpty()) {
            resolver.resolve(DataResponse2.paramError())
            return
        }
        provider.notifyAppEvent(notifyType, request)
        provider.postEvent(notifyType, request)
        resolver.resolve(DataResponse2.success())
    }
}
