package com.dalveren.social.instagram.auth

/**
 * A stored token of one user; times are epoch milliseconds, [validFrom] the time it was issued.
 */
data class AccessToken(
    val userId: Int,
    val accessToken: String,
    val expiresAt: Long,
    val validFrom: Long = System.currentTimeMillis()
)
