/*
 * Handles the web bridge call named "login", which takes a LoginRequest and replies with a
 * BridgeResult.
 */
package com.dalveren.addon.authentication.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.authentication.AuthenticationApi
import com.dalveren.addon.authentication.proto.LoginRequest
import com.dalveren.addon.common.BridgeResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class LoginWebModule(
    context: Context,
    private val provider: AuthenticationApi
) : BridgeModule<LoginRequest, BridgeResult>(context, LoginRequest::class.java, BridgeResult::class.java) {
    override fun getModuleName(): String {
        return "login"
    }

    override fun onBridgeCalled(request: LoginRequest?) {
        // A user who is already logged in gets result 1 at once.
        if (provider.isLoggedIn) {
            sendResponse(BridgeResult(1))
        } else {
            val context = context
            // Login starts only when the bridge context is an Activity and a request was sent;
            // otherwise no response is sent from here.
            if (context is Activity && request != null) {
                provider.login(context, request)
            }
        }
    }
}
