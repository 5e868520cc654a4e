/*
 * Holds process-wide flags, in a companion object, that decide whether the wallet opens after
 * sign-up. resetWalletRedirect turns a pending redirect plus the skip flag into isSignUpActivated
 * and clears both. redirectToWallet later consumes that flag once, pushing the wallet route with
 * JSON data.
 */
package com.dalveren.app.ui.auth2.data

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator

class WalletRedirect {
    companion object {
        @JvmStatic
        var isSignUpActivated: Boolean = false

        var isWalletRedirectPending: Boolean = false

        @set:JvmStatic
        var skipWalletFlag: Boolean? = false

        var fromSource: String = ""

        @JvmStatic
        fun isRedirectStatus(status: Int): Boolean {
            return status == 0 || status == 3 || status == 4 || status == 5 || status == 7
        }

        @JvmStatic
        fun resetWalletRedirect() {
            // Only a pending redirect with skipWalletFlag exactly true activates; a null flag
            // counts as false.
            isSignUpActivated = isWalletRedirectPending && skipWalletFlag == true
            skipWalletFlag = false
            isWalletRedirectPending = false
        }

        @JvmStatic
        fun redirectToWallet(activity: Activity, appRlNavigator: Navigator) {
            if (isSignUpActivated) {
                isSignUpActivated = false
                val trackingData = JsonObject()
                trackingData.addProperty("from_source", fromSource)
                val data = JsonObject()
                data.addProperty("referrer", "signUpActivation")
                data.addProperty("version", 2)
                // Tracking data goes in as a serialized string, not as a nested object.
                data.addProperty("trackingData", trackingData.toString())
                appRlNavigator.pushWithData(activity, NavigationPath.ofPath("rn/WALLET"),
                    data)
            }
        }
    }
}
