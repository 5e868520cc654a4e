/*
 * Helper that RNMediaBrowserModule delegates to. browse hands a request to the MediaBrowserApi
 * together with a callback that resolves the JavaScript promise. Activity results reaching the
 * helper are forwarded unchanged to the same provider.
 */
package com.dalveren.addon.mediabrowser.bridge.react

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.dalveren.addon.mediabrowser.MediaBrowserApi
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class MediaBrowserHelper(private val provider: MediaBrowserApi) :
    ReactBaseModuleHelper() {
    /**
     * Lets the plugin decide how helpers are built; RNMediaBrowserModule calls it from initHelper
     * only with a non-null host.
     */
    interface HelperFactory {
        fun create(
            host: IReactHost?
        ): MediaBrowserHelper
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
        provider.onActivityResult(activity, requestCode, resultCode, intent)
    }

    fun browse(
        activity: Activity,
        data: MediaBrowserRequest,
        promiseResolver: PromiseResolver<MediaBrowserResponse>
    ) {
        val callback = HelperResponseCallback(promiseResolver)

        // A request without media is only logged, and it is still passed to the provider.
        if (!data.hasMedia) {
            Log.e("RNMediaBrowserHelper", "Invalid request data")
        }
        provider.open(activity, data, callback)
    }
}
