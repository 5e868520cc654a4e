package com.dalveren.addon.cookies

import com.dalveren.addon.cookies.proto.CookieSetting
import com.google.gson.JsonObject

/**
 * Reads and writes the cookies of a URL for JavaScript.
 */
interface CookieProvider {
    /** True when the cookie was stored. */
    fun setCookie(url: String, params: CookieSetting): Boolean

    /** The cookies sent to the URL, by name. */
    fun getCookies(url: String): JsonObject
}
