package com.dalveren.sdk.util

import com.google.gson.Gson

/**
 * The Gson of SDK plug-ins; the same instance as [JsonUtil.GSON].
 */
object GsonUtil {

    @JvmField
    val GSON: Gson = JsonUtil.GSON

    @JvmStatic
    fun toJson(src: Any?): String = GSON.toJson(src)

    @JvmStatic
    fun <T> fromJson(json: String?, klass: Class<T>): T? = JsonUtil.fromJson(json, klass)
}
