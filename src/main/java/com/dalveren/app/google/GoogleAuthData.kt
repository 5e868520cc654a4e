package com.dalveren.app.google

import java.io.Serializable

/**
 * A Google sign-in result: the id token and server auth code the login requests send, the account
 * id (the key under which the avatar is cached), the e-mail and the picture address. Serializable
 * so that it can go into Bundle extras.
 */
data class GoogleAuthData(
    val idToken: String,
    val serverAuthCode: String?,
    val accountId: String,
    val email: String?,
    val pictureUrl: String?,
) : Serializable
