/*
 * Exposes status bar styling to React Native under the name GAStatusBar. configureStatusBarStyle
 * checks the react tag, then on the UI thread calls the helper built by initHelper and resolves
 * the promise with a success or error DataResponse2. The module's constants hold the controller's
 * getStatusBarStyle value under the key statusBarHeight.
 */
package com.dalveren.addon.statusbar.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.statusbar.StatusBarController
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNStatusBarModule.NAME)
class RNStatusBarModule(context: ReactApplicationContext, provider: StatusBarController) : ReactBaseModule<RNStatusBarHelper?>(context) {
    private val provider: StatusBarController

    init {
        this.provider = provider
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun configureStatusBarStyle(reactTag: Int, style: Int, promise: Promise) {
        // When the tag does not match, the method returns without resolving or rejecting the
        // promise.
        if (!isMatchingReactTag(reactTag)) {
            return
        }
        val resolver = PromiseResolver<DataResponse2<JsonUtils>?>(promise)
        // The helper call and the resolve both run on the UI thread, after this method has
        // returned.
        UiThreadUtil.runOnUiThread {
            try {
                val helper = getHelper()
                helper!!.configureStatusBarStyle(style)
                resolver.resolve(DataResponse2.success())
            } catch (e: Exception) {
                // Failures still go through resolve, never reject, as error code 1 with the
                // exception message or an empty string.
                resolver.resolve(DataResponse2.error(1, e.message ?: ""))
            }
        }
    }

    /**
     * Computed from the application context whenever React asks for the constants.
     */
    override fun getConstants(): Map<String, Any> = mapOf<String, Any>("statusBarHeight" to provider.getStatusBarStyle(reactApplicationContext))

    override fun initHelper(host: IReactHost?): RNStatusBarHelper = RNStatusBarHelper(host, provider)

    companion object {
        const val NAME: String = "GAStatusBar"
    }
}
