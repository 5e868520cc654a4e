/*
 * Turns a Log into a JSON string. A formatter registered for the log's tag can reshape the
 * payload. Oversized results are swapped for a small error object that keeps the log's metadata.
 */
package com.dalveren.splogger.formatter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.splogger.data.Config
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.extension.getMemSize

internal class LogSerializer(private val config: Config) {
    private val gson = Gson()

    private fun obtainLogJsonObject(
        data: JsonElement,
        log: Log,
    ) = JsonObject().apply {
        add("data", data)
        addProperty("tag", log.tag)
        addProperty("timestamp", log.timestamp)
        addProperty("threadId", log.threadId)
    }

    fun serialize(item: Log): String {
        val formatter = config.formatterRegistry[item.tag]
        val logItemJsonString = if (formatter != null) {
            // If the formatter throws or its output is not valid JSON, the whole Log is serialized
            // as is instead.
            runCatching {
                gson.toJson(obtainLogJsonObject(JsonParser().parse(formatter.format(item.data)), item))
            }.getOrElse {
                gson.toJson(item)
            }
        } else {
            gson.toJson(item)
        }
        val size = logItemJsonString.getMemSize().toLong()
        // A non-positive limit turns the size check off
        if (config.maxEntrySize in 1..size) {
            val data = JsonObject().apply { addProperty("error", "large-transaction") }
            return gson.toJson(obtainLogJsonObject(data, item))
        }
        return logItemJsonString
    }
}
