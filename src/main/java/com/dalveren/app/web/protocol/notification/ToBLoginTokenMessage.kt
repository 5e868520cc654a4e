package com.dalveren.app.web.protocol.notification

/**
 * Sent by a business (ToB) sign-in page when it has finished: the one-time nonce to sign in with
 * and the business the account belongs to.
 */
data class ToBLoginTokenMessage(
    val nonce: String? = null,
    val businessID: Long? = null,
)
