package com.dalveren.sdk.util

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * JSON helpers of the in-app SDK, all on one Gson. [fromJson] gives null for a null or empty
 * string; malformed JSON throws, as Gson does.
 */
object JsonUtil {

    @JvmField
    val GSON: Gson = Gson()

    val gson: Gson
        get() = GSON

    @JvmStatic
    fun <T> fromJson(json: String?, klass: Class<T>): T? =
        if (json.isNullOrEmpty()) null else GSON.fromJson(json, klass)

    /** The same helpers under the name some callers use. */
    object JsonUtils {
        @JvmStatic
        fun <T> fromJson(json: String?, klass: Class<T>): T? = JsonUtil.fromJson(json, klass)

        @JvmStatic
        fun <T> fromJson(json: JsonElement?, klass: Class<T>): T? = GSON.fromJson(json, klass)

        @JvmStatic
        fun toJson(src: Any?): String = GSON.toJson(src)

        @JvmStatic
        fun toJsonTree(src: Any?): JsonElement = GSON.toJsonTree(src)
    }
}
