/*
 * Exposes an install check to React Native JavaScript under the module name "AppInstalledChecker".
 * JavaScript passes a JSON string, which is parsed into AppInstalledParam. Its package name is
 * then handed to the injected PackageChecker. The method only ever calls resolve on the
 * PromiseResolver, with a success or failure DataResponse2, so the JavaScript promise carries the
 * outcome as data.
 */
package com.dalveren.addon.installedchecker.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtil
import com.dalveren.addon.installedchecker.PackageChecker
import com.dalveren.addon.installedchecker.proto.AppInstalledParam
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNAppInstalledCheckerModule.NAME)
class RNAppInstalledCheckerModule(
    private val reactContext: ReactApplicationContext,
    private val provider: PackageChecker
) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "AppInstalledChecker"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun isAppInstalled(code: Int, param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<Unit>>(promise)
        try {
            val arg = JsonUtil.fromJson(param, AppInstalledParam::class.java)
            if (provider.isInstalled(reactContext, arg.packageName)) {
                promiseResolver.resolve(DataResponse2.success<Unit>())
            } else {
                promiseResolver.resolve(DataResponse2.failure<Unit>())
            }
        } catch (ex: Exception) {
            // Any exception from parsing or from the checker, such as malformed JSON, resolves
            // with the same failure as an app that is not installed. JavaScript callers therefore
            // cannot tell bad input from a missing app.
            promiseResolver.resolve(DataResponse2.failure<Unit>())
        }
    }

}
