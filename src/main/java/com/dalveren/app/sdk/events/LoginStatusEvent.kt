package com.dalveren.app.sdk.events

import com.google.gson.JsonObject

/**
 * Sent when the user has signed in (after the local state is updated) or signed out.
 */
class LoginStatusEvent(val isLoggedIn: Boolean) : SdkEvent(KEY) {
    override val data: JsonObject
        get() = JsonObject().apply { addProperty("isLoggedIn", isLoggedIn) }

    companion object {
        const val KEY = "loginStatusChanged"
    }
}
