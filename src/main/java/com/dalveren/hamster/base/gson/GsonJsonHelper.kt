package com.dalveren.hamster.base.gson

import com.google.gson.Gson
import com.google.gson.JsonObject

/** JSON object text to and from Gson's tree, through the Gson the caller holds. */
object GsonJsonHelper {

    /** The object the text holds; null or blank text gives an empty object. */
    @JvmStatic
    fun parseJson(gson: Gson, json: String?): JsonObject =
        if (json.isNullOrBlank()) JsonObject() else gson.fromJson(json, JsonObject::class.java) ?: JsonObject()

    @JvmStatic
    fun toJsonObject(gson: Gson, json: String?): JsonObject = parseJson(gson, json)

    @JvmStatic
    fun toJson(gson: Gson, value: Any?): String = gson.toJson(value)
}

/** The JSON object the text holds (see [GsonJsonHelper.parseJson]). */
fun Gson.fromJson(json: String?): JsonObject = GsonJsonHelper.parseJson(this, json)
