package com.dalveren.addon.logger.proto

import com.google.gson.JsonObject

/** A log payload that writes itself as a JSON object; null when it has none of its own. */
interface JsonObjectConvertible {
    fun toJsonObject(): JsonObject?
}
