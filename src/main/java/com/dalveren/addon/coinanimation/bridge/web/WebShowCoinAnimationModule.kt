/*
 * Exposes the coin collect animation to web pages as a bridge module. Each request is checked
 * first, then the animation runs on the UI thread of the hosting activity, and one response is
 * sent when it finishes or fails to start. Null or invalid requests get an error response at once,
 * without touching the UI.
 */
package com.dalveren.addon.coinanimation.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.coinanimation.CoinAnimationApi
import com.dalveren.addon.coinanimation.proto.AnimationCallback
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import com.dalveren.addon.coinanimation.proto.legacy.WebCoinAnimationResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class WebShowCoinAnimationModule(ctx: Context, private val provider: CoinAnimationApi) : BridgeModule<CoinAnimationRequest, WebCoinAnimationResponse>(ctx, CoinAnimationRequest::class.java, WebCoinAnimationResponse::class.java) {

    override fun getModuleName(): String {
        return "showCoinCollectAnimation"
    }

    override fun onBridgeCalled(request: CoinAnimationRequest?) {
        if (request == null) {
            return sendResponse(WebCoinAnimationResponse.createError("Request must not be null"))
        }

        if (request.isInvalid()) {
            return sendResponse(WebCoinAnimationResponse.createError("Coins cannot be negative and coins to add should be more than 0"))
        }
        (context as? Activity)?.let { activity ->
            activity.runOnUiThread(ShowCoinAnimationRunnable(activity, this, request))
        }
    }

    /**
     * Carries the activity, module and request onto the UI thread, and reaches the module's
     * private provider and sendResponse through the module reference.
     */
    private class ShowCoinAnimationRunnable internal constructor(
            private val activity: Activity,
            private val module: WebShowCoinAnimationModule,
            private val request: CoinAnimationRequest
    ) : Runnable {

        override fun run() {
            // An exception thrown while starting the animation becomes an error response carrying
            // the exception message, which may be null.
            try {
                module.provider.showOnActivity(activity, request.coins, request.coinsToAdd, object : AnimationCallback {
                    override fun onFinish() {
                        module.sendResponse(WebCoinAnimationResponse.createSuccess())
                    }

                    // Collect taps need no response.
                    override fun onCollect() {
                    }
                })
            } catch (e: Exception) {
                module.sendResponse(WebCoinAnimationResponse.createError(e.message))
            }
        }
    }
}
