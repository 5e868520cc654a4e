package com.dalveren.app.facebook

import java.io.Serializable

/**
 * A Facebook sign-in result: the access token the login requests send. Serializable so that it can
 * go into Bundle extras like the other providers' auth data.
 */
data class FacebookAuthData(val accessToken: String) : Serializable
