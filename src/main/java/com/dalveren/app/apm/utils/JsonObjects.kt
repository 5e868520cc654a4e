@file:JvmName("JsonObjects")

package com.dalveren.app.apm.utils

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * This text read as a JSON object. Text that is not JSON throws JsonSyntaxException; JSON that
 * is no object (an array, a number) throws IllegalStateException.
 */
fun String.toJsonObject(): JsonObject = JsonParser.parseString(this).asJsonObject
