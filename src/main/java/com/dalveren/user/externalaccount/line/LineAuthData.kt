package com.dalveren.user.externalaccount.line

import java.io.Serializable

/**
 * A LINE sign-in result: the access token and ID token that the LINE login requests send, and the
 * account's display name (shown as the linked LINE account on the social accounts page) and its
 * LINE user id (which the LINE re-auth sends as the target account).
 * Serializable so that it can go into Bundle extras like the other providers' auth data.
 */
data class LineAuthData(val accessToken: String, val idToken: String?, val displayName: String? = null,
                        val userId: String? = null) : Serializable
