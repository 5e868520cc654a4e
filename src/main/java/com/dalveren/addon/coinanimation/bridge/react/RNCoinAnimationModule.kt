/*
 * Exposes a coin animation to React Native JavaScript under the name CoinAnimation. show parses
 * and validates a JSON request, then starts the animation on the UI thread of the current activity
 * through the shared CoinAnimationApi. The code only ever resolves the promise: with a failure
 * message on each early exit, or with success once the animation reports that it has finished.
 */
package com.dalveren.addon.coinanimation.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonSyntaxException
import com.dalveren.addon.coinanimation.CoinAnimationApi
import com.dalveren.addon.coinanimation.proto.AnimationCallback
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNCoinAnimationModule.NAME)
class RNCoinAnimationModule(reactContext: ReactApplicationContext, private val provider: CoinAnimationApi) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "CoinAnimation"
    }

    @ReactMethod
    fun show(requestId: Int, json: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<Any>>(promise)

        // Only JsonSyntaxException is caught here; it resolves failure and returns before
        // validation.
        val request: CoinAnimationRequest? = try {
            JsonUtils.fromJson(json, CoinAnimationRequest::class.java)
        } catch (e: JsonSyntaxException) {
            resolver.resolve(DataResponse2.failure("Request must contain only integral values."))
            e.printStackTrace()
            return
        }

        if (request == null) {
            resolver.resolve(DataResponse2.failure("Request must not be null"))
        } else if (request.isInvalid) {
            resolver.resolve(DataResponse2.failure("Coins cannot be negative and coins to add should be more than 0"))
        } else {
            // Without a current activity there is nothing to show on, so the call resolves failure
            // at once.
            currentActivity?.let { activity ->
                activity.runOnUiThread {
                    try {
                        provider.showOnActivity(activity, request.coins, request.coinsToAdd, object: AnimationCallback {
                            override fun onFinish() {
                                resolver.resolve(DataResponse2.success())
                            }

                            // Collecting coins does not settle the promise; only onFinish does.
                            override fun onCollect() {

                            }
                        })
                    } catch (e: Exception) {
                        // A null exception message becomes an empty failure message.
                        resolver.resolve(DataResponse2.failure(e.message ?: ""))
                    }
                }
            } ?: resolver.resolve(DataResponse2.failure("No current activity"))
        }


    }

    override fun getName(): String {
        return NAME
    }
}
