/*
 * Exposes a web bridge module named fullScreenImage that takes a WebMediaBrowserRequest and opens
 * it through the given MediaBrowserApi. A request that has media is passed to the UI thread, where
 * ShowMediaRunnable converts it to a MediaBrowserRequest and calls open. Activity results that
 * reach the module are forwarded to the same provider.
 */
package com.dalveren.addon.mediabrowser.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dalveren.addon.mediabrowser.MediaBrowserApi
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.legacy.WebMediaBrowserRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("CheckInternal")
class FullScreenImageBridge(
    context: Context,
    private val provider: MediaBrowserApi,
) : BridgeModule<WebMediaBrowserRequest, Void>(
        context,
        WebMediaBrowserRequest::class.java,
        Void::class.java,
    ) {
    override fun getModuleName(): String = "fullScreenImage"

    /**
     * Null data, or a request with neither imageUrls nor medias, is logged and dropped; a valid
     * request is dropped without a log when the context is not an Activity.
     */
    override fun onBridgeCalled(data: WebMediaBrowserRequest?) {
        if (data != null && data.hasMedia) {
            val activity = context
            if (activity is Activity) {
                activity.runOnUiThread(ShowMediaRunnable(activity, this, data))
            }
        } else {
            Log.e("WBMediaBrowserModule", "Invalid request data")
        }
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        // The base class handles the result first, and then the provider receives the same
        // arguments.
        super.onActivityResult(activity, requestCode, resultCode, intent)
        provider.onActivityResult(activity, requestCode, resultCode, intent)
    }

    private class ShowMediaRunnable(
        private val activity: Activity,
        private val bridge: FullScreenImageBridge,
        private val request: WebMediaBrowserRequest,
    ) : Runnable {
        override fun run() {
            try {
                val data = MediaBrowserRequest.fromWebRequest(request)
                // fromWebRequest returns null only when both lists are empty, a case that hasMedia
                // already ruled out before this runnable was posted.
                data?.run {
                    bridge.provider.open(activity, this, null)
                }
            } catch (e: Exception) {
                Log.e("WBMediaBrowserModule", e.message ?: "")
            }
        }
    }
}
