/*
 * Adapts React Native's ForwardingCookieHandler to the CookieProvider interface. Writing stores a
 * raw Set-Cookie header for the URL, and reading turns the Cookie header into a JSON object that
 * maps names to values. Any exception is passed to reportError and gives false or an empty object.
 */
package com.dalveren.addon.cookies.impl

import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.ForwardingCookieHandler
import com.google.gson.JsonObject
import com.dalveren.addon.cookies.proto.CookieSetting
import java.net.URI
import java.util.regex.Pattern

open class ForwardingCookieProvider(context: ReactContext) : CookieProviderBase() {
    private val cookieHandler = ForwardingCookieHandler(context)

    override fun setCookie(url: String, params: CookieSetting): Boolean {
        return try {
            val headers = hashMapOf("Set-cookie" to listOf(params.cookie))
            cookieHandler.put(URI(url), headers)
            true
        } catch (e: Exception) {
            reportError(e)
            false
        }
    }

    override fun getCookies(url: String): JsonObject {
        val json = JsonObject()
        try {
            // Only the first Cookie header value is read, and it is split into pairs on ';'.
            cookieHandler.get(URI(url), hashMapOf())["Cookie"]?.firstOrNull()?.split(';')?.forEach {
                // A limit of 2 keeps later '=' signs in the value, so "a=b=c" gives a → "b=c". A
                // fragment without '=' is dropped. The name is trimmed but the value is not, and a
                // repeated name keeps the last value.
                val vals = Pattern.compile("=").split(it, 2)
                if (vals.size > 1) {
                    json.addProperty(vals[0].trim(), vals[1])
                }
            }
        } catch (e: Exception) {
            reportError(e)
        }
        return json
    }
}
