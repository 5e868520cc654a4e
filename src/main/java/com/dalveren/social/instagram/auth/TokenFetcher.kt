package com.dalveren.social.instagram.auth

import okhttp3.OkHttpClient

/**
 * Trades the authorization code from the sign-in page for an access token (the app asks its own
 * server, which holds the client secret).
 */
interface TokenFetcher {
    fun fetchToken(client: OkHttpClient, code: String, redirectUri: String, callback: Callback)

    interface Callback {
        fun result(tokenResult: TokenResult)
    }
}
