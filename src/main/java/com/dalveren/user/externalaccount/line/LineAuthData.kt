package com.dalveren.user.externalaccount.line

import java.io.Serializable

/**
 * A LINE sign-in result: the access token and ID token that the LINE login requests send.
 * Serializable so that it can go into Bundle extras like the other providers' auth data.
 */
data class LineAuthData(val accessToken: String, val idToken: String?) : Serializable
