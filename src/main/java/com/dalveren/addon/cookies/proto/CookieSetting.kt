package com.dalveren.addon.cookies.proto

import com.dalveren.addon.common.JsonUtils
import com.google.gson.annotations.SerializedName

/**
 * A cookie to set, as one Set-Cookie header value ("name=value; Path=/ ...").
 */
class CookieSetting : JsonUtils() {
    @SerializedName("cookie")
    var cookie: String? = null
}
