package com.dalveren.navigator

/**
 * Reads navigator JSON with [GsonProvider.gson]; malformed JSON throws, as Gson does.
 */
object GsonHelper {
    @JvmStatic
    fun <T> fromJson(json: String?, klass: Class<T>): T = GsonProvider.gson.fromJson(json, klass)
}
