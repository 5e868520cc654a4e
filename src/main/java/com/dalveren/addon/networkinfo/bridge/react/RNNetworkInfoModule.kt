/*
 * Exposes network information to React Native JavaScript under the module name GANetworkInfo. A
 * call to getNetworkInfo asks the provider to observe the network from the current activity's base
 * context. Each listener result is passed to the promise wrapper. Any exception thrown while
 * starting that call becomes a resolved error response, not a rejection.
 */
package com.dalveren.addon.networkinfo.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.networkinfo.NetworkInfoApi
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNNetworkInfoModule.NAME)
class RNNetworkInfoModule(
    reactContext: ReactApplicationContext,
    private val provider: NetworkInfoApi
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GANetworkInfo"
    }

    override fun getName() = NAME

    @ReactMethod
    fun getNetworkInfo(promise: Promise) {
        // One resolver wraps the JS promise and is shared by the success path and the failure
        // path.
        val promiseResolver = PromiseResolver<JsonUtils>(promise)

        // With no activity attached, the thrown IllegalStateException is caught below, so JS
        // receives errorCode 1 and errorMessage "No activity attached".
        try {
            (currentActivity ?: throw IllegalStateException("No activity attached")).let { activity ->
                provider.observeNetwork(
                    activity.baseContext,
                    object : NetworkInfoApi.NetworkInfoListener {
                        override fun onNetworkChanged(result: JsonUtils) {
                            promiseResolver.resolve(result)
                        }
                    }
                )
            }
        } catch (ex: Exception) {
            // An exception with a null message produces an empty errorMessage through orEmpty.
            promiseResolver.resolve(
                NetworkInfoResponse(
                    errorCode = 1,
                    errorMessage = ex.message.orEmpty()
                )
            )
        }
    }
}
