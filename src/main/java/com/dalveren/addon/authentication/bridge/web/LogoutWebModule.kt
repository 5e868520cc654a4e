/*
 * Handles the web bridge call named "logout", which carries no payload either way (Void) and logs
 * the user out through the provider.
 */
package com.dalveren.addon.authentication.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.authentication.AuthenticationApi
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class LogoutWebModule(
    context: Context,
    private val provider: AuthenticationApi
) : BridgeModule<Void, Void>(context, Void::class.java, Void::class.java) {
    override fun getModuleName(): String {
        return "logout"
    }

    override fun onBridgeCalled(data: Void?) {
        getContext().let {
            // Logout runs only when the module's context is an Activity; with any other context
            // the call does nothing.
            if (it is Activity) {
                provider.logout()
            }
        }
    }
}
