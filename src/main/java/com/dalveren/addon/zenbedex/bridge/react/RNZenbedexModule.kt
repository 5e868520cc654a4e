/*
 * Exposes getBlackbox to React Native under the name Zenbedex. It starts the ZenbedexService with
 * the current activity and a callback that resolves the promise with whatever ZenbedexResult the
 * service reports. If starting throws, the promise is resolved with a failure result carrying the
 * exception message.
 */
package com.dalveren.addon.zenbedex.bridge.react

import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.zenbedex.ZenbedexService
import com.dalveren.addon.zenbedex.proto.ZenbedexRequestListener
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNZenbedexModule.NAME)
class RNZenbedexModule(context: ReactApplicationContext, private val provider: ZenbedexService) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getBlackbox(promise: Promise) {
        // This promise is only ever resolved with a ZenbedexResult and never rejected.
        val result = PromiseResolver<ZenbedexResult?>(promise)
        try {
            // With no current activity the cast throws, and the catch below turns that into a
            // failure result.
            provider.start(currentActivity as Context, ZenbedexResultCallback(result))
        } catch (e: Exception) {
            result.resolve(ZenbedexResult.failure(e.message ?: ""))
        }
    }

    /**
     * Wraps the resolver so the service's result reaches JavaScript; the promise stays pending
     * until onResult is called.
     */
    private class ZenbedexResultCallback(private val resolver: PromiseResolver<ZenbedexResult?>) : ZenbedexRequestListener {
        override fun onResult(zenbedexResult: ZenbedexResult) {
            resolver.resolve(zenbedexResult)
        }
    }

    companion object {
        const val NAME: String = "Zenbedex"
    }
}
