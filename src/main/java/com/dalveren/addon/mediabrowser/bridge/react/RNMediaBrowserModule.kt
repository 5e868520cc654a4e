/*
 * React Native module GAMediaBrowser that opens the media browser from JavaScript. startBrowsing
 * parses the JSON request on the UI thread. It then hands the request, the current activity and a
 * promise resolver to a MediaBrowserHelper that the base class obtains through initHelper and the
 * injected factory. Activity results go back through the same helper to the provider, and new
 * intents are ignored.
 */
package com.dalveren.addon.mediabrowser.bridge.react

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = "GAMediaBrowser")
class RNMediaBrowserModule(
        ctx: ReactApplicationContext,
        private val factory: MediaBrowserHelper.HelperFactory
    ) : ReactBaseActivityResultModule<MediaBrowserHelper>(ctx) {

    override fun onNewIntent(intent: Intent?) {
        // do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // If getHelper returns null, the activity result is dropped.
        getHelper()?.onActivityResult(currentActivity, requestCode, resultCode, intent)
    }

    @ReactMethod
    fun startBrowsing(reactTag: Int, json: String?, promise: Promise?) {
        // A call whose reactTag does not match returns at once and leaves the promise unresolved.
        if (!isMatchingReactTag(reactTag)) return

        // The work is posted to the UI thread, so startBrowsing returns before the request is even
        // parsed.
        UiThreadUtil.runOnUiThread {
            val promiseResolver = PromiseResolver<MediaBrowserResponse>(promise)

            try {
                val request = JsonUtils.fromJson(json, MediaBrowserRequest::class.java)
                val activity = currentActivity
                if (activity != null) {
                    // Skipped when there is no current activity or no helper. The promise is
                    // resolved only through the helper's callback, and exceptions here are
                    // logged and resolve it with error 1.
                    getHelper()?.browse(activity, request, promiseResolver)
                }
            } catch (e: Exception) {
                Log.e(MODULE_NAME, "$e")
                promiseResolver.resolve(MediaBrowserResponse(null, null, null, null, 1, "$e"))
            }
        }
    }

    override fun initHelper(host: IReactHost?): MediaBrowserHelper? {
        // A null host yields no helper, and the ?. calls above then skip their work.
        if (host == null) {
            return null
        }
        return factory.create(host)
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    companion object {

        const val MODULE_NAME = "GAMediaBrowser"
    }
}
