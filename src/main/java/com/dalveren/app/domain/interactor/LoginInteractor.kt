package com.dalveren.app.domain.interactor

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * The Facebook account's info for the social accounts page (its Facebook row shows the name): the
 * Graph API's `me` is asked with the session's access token and the name is posted as
 * FACEBOOK_INFO_LOAD; null when the token is not the current session's or no answer came.
 */
class LoginInteractor(eventBus: NetworkEventBus) : BaseInteractor(eventBus) {
    @Volatile
    private var token: String? = null

    fun fetchInfo(token: String?) {
        this.token = token
        execute()
    }

    override fun onExecute() {
        eventBus.post("FACEBOOK_INFO_LOAD", fetchName(token))
    }

    private fun fetchName(token: String?): String? {
        val accessToken = AccessToken.getCurrentAccessToken() ?: return null
        if (token.isNullOrEmpty() || accessToken.token != token) return null
        val request = GraphRequest.newMeRequest(accessToken, null)
        request.parameters = Bundle().apply { putString("fields", "name") }
        return request.executeAndWait().jsonObject?.optString("name")?.takeIf { it.isNotEmpty() }
    }

    override fun getName(): String = "LoginInteractor"
}
