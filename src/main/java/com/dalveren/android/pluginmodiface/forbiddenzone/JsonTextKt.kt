package com.dalveren.android.pluginmodiface.forbiddenzone

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/**
 * The JSON text laid out one member a line, for reading and editing in the look input.
 */
fun indentJson(json: String): String =
    GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(JsonParser.parseString(json))

/**
 * The JSON text on one line without the layout whitespace, as the look is kept and applied.
 */
fun getPlainJsonString(json: String): String =
    GsonBuilder().disableHtmlEscaping().create().toJson(JsonParser.parseString(json))
