package com.dalveren.app.sdk.events

import com.google.gson.JsonObject

/**
 * Sent when the user has signed in (after the local state is updated) or signed out, under the name
 * the plug-ins listen for (the account and in-app call plug-ins' "notifyLoginStatus"). The app sends a
 * signed-in event only when a sign-in has just completed (the login processor), so it is a new login:
 * the account plug-in then builds its user graph anew.
 */
class LoginStatusEvent(val isLoggedIn: Boolean) : SdkEvent(KEY) {
    override val data: JsonObject
        get() = JsonObject().apply {
            addProperty("isLoggedIn", isLoggedIn)
            addProperty("isNewLogin", isLoggedIn)
        }

    companion object {
        const val KEY = "notifyLoginStatus"
    }
}
