package com.dalveren.app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

object GsonUtils2 {

    /** The object the text holds; null for empty or null text and for text that does not parse. */
    @JvmStatic
    fun <T> fromJson(gson: Gson, json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }
}
