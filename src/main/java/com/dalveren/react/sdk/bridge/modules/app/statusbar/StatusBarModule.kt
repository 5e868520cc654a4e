/*
 * Lets JavaScript set the status bar icon style for the current activity and read the status bar
 * height as a module constant, handing both jobs to an IStatusBarModuleProvider. The style call
 * settles its promise by resolving it with a DataResponse, success or error, and never rejects it.
 */
package com.dalveren.react.sdk.bridge.modules.app.statusbar

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

@ReactModule(name = StatusBarModule.NAME)
class StatusBarModule(context: ReactApplicationContext,
                      private val module: IStatusBarModuleProvider) : ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun configureStatusBarStyle(tag: Int, style: Int, promise: Promise) {
        val activity = currentActivity
        // Only the host whose react tag matches applies the style
        if (activity is IReactHost && activity.reactTag == tag) {
            val resolver = PromiseResolver<DataResponse<Any>>(promise)
            // Only exceptions the provider throws synchronously are caught here; work the provider
            // posts to run later is not covered by this try.
            try {
                module.configureStatusBarStyle(activity, style)
                resolver.resolve(DataResponse.success())
            } catch (e: Exception) {
                resolver.resolve(DataResponse.error(1, e.localizedMessage))
            }
        } else {
            PromiseResolver<DataResponse<Any>>(promise).resolve(DataResponse.error(1, "No matching react host"))
        }
    }

    override fun getConstants(): MutableMap<String, Any>? {
        return hashMapOf("statusBarHeight" to module.getStatusBarHeight())
    }

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GAStatusBar"
    }
}
