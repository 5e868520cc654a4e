/*
 * Exposes cookie reading and writing to React Native JavaScript under the module name "GACookies",
 * handing the work to the injected CookieProvider. Each method wraps its promise in a
 * PromiseResolver, runs the provider call on a background thread through BGThreadUtil, and
 * resolves from that thread. Missing or unparsable input is settled with a fallback result rather
 * than a rejection.
 */
package com.dalveren.addon.cookies.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.BridgeResult
import com.dalveren.addon.common.GsonUtil
import com.dalveren.addon.cookies.CookieProvider
import com.dalveren.addon.cookies.proto.CookieSetting
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.BGThreadUtil

@ReactModule(name = RNCookieModule.NAME)
class RNCookieModule(reactContext: ReactApplicationContext, private val provider: CookieProvider) :
    ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun getCookies(url: String?, promise: Promise) {
        val result = PromiseResolver<JsonObject>(promise)
        // A null url resolves an empty object at once, and the provider is never called.
        if (url == null) {
            result.resolve(JsonObject())
            return
        }
        // The provider call runs later on the background thread, so this method returns before the
        // promise settles.
        BGThreadUtil.post(Runnable {
            val json = provider.getCookies(url)
            result.resolve(json)
        })
    }

    @ReactMethod
    fun setCookie(url: String?, json: String?, promise: Promise) {
        val result = PromiseResolver<BridgeResult>(promise)
        try {
            // Gson returns null for a null string, which is handled below, and throws on malformed
            // JSON, which the catch handles.
            val params = GsonUtil.GSON.fromJson(json, CookieSetting::class.java)
            if (url == null || params == null) {
                result.resolve(BridgeResult(0))
                return
            }
            BGThreadUtil.post(Runnable {
                val isSuccess = provider.setCookie(url, params)
                result.resolve(BridgeResult(if (isSuccess) 1 else 0))
            })
        } catch (e: Exception) {
            // A parse failure gives the same result, 0, as missing input.
            result.resolve(BridgeResult(0))
        }
    }

    override fun getName() = NAME

    companion object {
        const val NAME = "GACookies"
    }
}
