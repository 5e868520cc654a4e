/*
 * React Native module that takes JSON requests from JavaScript, parses them into message objects
 * and passes them to a helper that wraps the controller. Both methods run on the UI thread. Each
 * one checks that there is a current activity, that the react tag matches and that parsing worked.
 * Any failed check resolves the promise with the status-0 JSON instead of rejecting it. When all
 * checks pass, the promise is wrapped in a PromiseResolver and handed on, so the controller's
 * callback settles it later.
 */
package com.dalveren.addon.share.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule

@ReactModule(name = RNShareModule.MODULE_NAME)
class RNShareModule(private val reactContext: ReactApplicationContext,private val provider: ShareController
) : ReactBaseLifecycleModule<ReactShareHelper>(reactContext) {
    // Failure is reported by resolving the promise with status 0.
    private fun rejectPromise(promise: Promise) {
        promise.resolve(JsonObject().apply {
            addProperty("status",0)
        }.toString())
    }

    @ReactMethod
    fun shareData(reactTag: Int, json: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            var sharingDataMessage: SharingDataMessage? = null
            // A parse exception is swallowed on purpose, so malformed or null JSON leaves the
            // message null and takes the status-0 path below.
            try {
                sharingDataMessage = JsonUtils.fromJson(json, SharingDataMessage::class.java)
            } catch (ignore: Exception) {
            }
            // The order of checks does not matter for the result, because any one failing leads to
            // the same status-0 reply.
            if (currentActivity == null || !isMatchingReactTag(reactTag) ||
                sharingDataMessage == null
            ) {
                rejectPromise(promise)
                return@runOnUiThread
            }

            // The !! relies on the null check above, made in the same UI-thread block.
            helper?.startShareData(currentActivity!!, sharingDataMessage, PromiseResolver(promise))
        }
    }

    @ReactMethod
    fun showSharingPanel(reactTag: Int, json: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            var showSharingPanelMessage: ShowSharingPanelMessage? = null
            try {
                showSharingPanelMessage = JsonUtils.fromJson(
                    json,
                    ShowSharingPanelMessage::class.java
                )
            } catch (ignore: Exception) {
            }
            if (currentActivity == null || !isMatchingReactTag(reactTag) ||
                showSharingPanelMessage == null
            ) {
                rejectPromise(promise)
                return@runOnUiThread
            }

            // The panel promise is settled through the result callback, not the error callback
            // used by shareData.
            helper?.startShowSharingPanel(
                currentActivity!!,
                showSharingPanelMessage,
                PromiseResolver(promise)
            )
        }
    }

    /**
     * Each helper gets the controller this module was built with, so React calls reach the same
     * ShareController as the web bridges.
     */
    override fun initHelper(host: IReactHost?): ReactShareHelper {
        return ReactShareHelper(provider)
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    companion object {
        const val MODULE_NAME = "GAShare"
    }
}
