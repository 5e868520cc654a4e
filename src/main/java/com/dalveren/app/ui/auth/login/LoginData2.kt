package com.dalveren.app.ui.auth.login

/**
 * Payload of the NEW_LOGIN event: a different user has just logged in. [loginType] is the login
 * processor's type (6 is an account switch).
 */
data class LoginData2(
    val requestId: String?,
    val userId: Int,
    val loginType: Int,
    val switchedAccount: Boolean,
)
