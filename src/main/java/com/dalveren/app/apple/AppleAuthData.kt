/*
 * Serializable value holding an Apple sign-in token, code and optional names.
 */
package com.dalveren.app.apple

import java.io.Serializable

data class AppleAuthData(val idToken: String, val code: String, val firstName: String?, val lastName: String?) :
    Serializable
