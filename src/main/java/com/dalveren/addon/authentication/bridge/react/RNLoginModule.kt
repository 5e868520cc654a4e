/*
 * Exposes login and logout to React Native under the name held in NAME, and passes the work to a
 * LoginHelper built by initHelper. showLoginScreen parses the JSON parameters and starts a login.
 * The outcome arrives later through onActivityResult, which lets the helper settle the pending
 * promise. Calls are acted on only when isMatchingReactTag accepts the tag.
 */
package com.dalveren.addon.authentication.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.authentication.AuthenticationApi
import com.dalveren.addon.authentication.proto.LoginRequest
import com.dalveren.addon.authentication.proto.LoginResponse2
import com.dalveren.addon.common.JsonUtil
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNLoginModule.NAME)
class RNLoginModule(
    reactContext: ReactApplicationContext,
    private val provider: AuthenticationApi
) : ReactBaseActivityResultModule<LoginHelper>(reactContext) {
    companion object {
        const val NAME = "GALogin"
    }

    override fun getName(): String {
        return NAME
    }

    override fun initHelper(host: IReactHost?): LoginHelper {
        return LoginHelper(provider)
    }

    override fun onNewIntent(intent: Intent?) {
        // not used
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        getHelper()?.run {
            // requestCode and resultCode are not read; the tag the helper saved at login decides
            // whether the pending promise is settled.
            if (isMatchingReactTag(pendingReactTag)) {
                resolvePendingIfLoggedOut()
            }
        }
    }

    @ReactMethod
    fun showLoginScreen(tag: Int, params: String?, promise: Promise) {
        try {
            // When parsing yields null, the promise resolves with code 1 and no login starts.
            val request = JsonUtil.fromJson<LoginRequest>(params, LoginRequest::class.java) ?: run {
                PromiseResolver<LoginResponse2>(promise).resolve(LoginResponse2(1))
                return
            }
            // When the tag is not accepted or no helper exists, this method leaves the promise
            // unresolved.
            if (isMatchingReactTag(tag)) {
                // currentActivity!! throws when no activity is attached, and the catch below turns
                // that into code 1.
                getHelper()?.login(tag, currentActivity!!, request, PromiseResolver(promise))
            }
        } catch (e: Exception) {
            PromiseResolver<LoginResponse2>(promise).resolve(LoginResponse2(1))
        }
    }

    @ReactMethod
    fun logout(tag: Int, params: String?, promise: Promise) {
        try {
            if (isMatchingReactTag(tag)) {
                getHelper()?.logout()
            }
        } catch (e: Exception) {
            // fail silently
        }
        // Logout resolves with null in every case, whether the tag matched or the helper threw.
        promise.resolve(null)
    }
}
