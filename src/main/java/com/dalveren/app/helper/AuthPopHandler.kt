/*
 * Answers a proxied authentication request from the JSON in an intent's popData extra, but only
 * while a ProxyActivity2 instance exists. For the Google Play flow, a non-blank
 * authenticationResponse is passed back under gspAuthenticationResponse. Every other case finishes
 * the proxy with no result intent. The activity's task is then sent to the background and true is
 * returned.
 */
package com.dalveren.app.helper

import android.app.Activity
import android.content.Intent
import com.dalveren.app.ui.proxy.ProxyActivity2
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.bridge.protocol.PopData

object AuthPopHandler {

    private fun moveBackWithIntent(activity: Activity, intent: Intent?) {
        ProxyActivity2.finishWithResult(intent)
        activity.moveTaskToBack(true)
    }

    @JvmStatic
    fun handlePopData(activity: Activity, intent: Intent?): Boolean {
        try {
            if (!ProxyActivity2.hasActivity()) {
                // With no proxy open, it returns false and neither activity is touched.
                return false
            }

            val popData = WebRegister.GSON.fromJson(
                intent?.getStringExtra("popData"),
                PopData::class.java
            )
            val dataJson = popData?.dataAsJson
            when (dataJson?.get("flow")?.asString) {
                "AUTHENTICATE_GOOGLE_PLAY" -> {
                    val authenticationResponse =
                        dataJson.get("authenticationResponse")?.asString

                    if (authenticationResponse.isNullOrBlank()) {
                        moveBackWithIntent(activity, null)
                    } else {
                        val intentToBridge = Intent()
                        intentToBridge.putExtra("gspAuthenticationResponse", authenticationResponse)
                        moveBackWithIntent(activity, intentToBridge)
                    }
                }
                else -> moveBackWithIntent(activity, null)
            }

            return true
        } catch (e: Throwable) {
            return false
        }
    }
}
