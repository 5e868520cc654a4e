/*
 * Outcome of a token exchange, reported to TokenFetcher.Callback as success or failure.
 */
package com.dalveren.social.instagram.auth

sealed class TokenResult {
    data class Success(val accessToken: String, val tokenType: String, val expiryTimeMillis: Long) : TokenResult()
    data class Failed(val code: Int, val msg: String) : TokenResult()
}
