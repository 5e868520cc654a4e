package com.dalveren.app.tracking.impression

import com.google.gson.JsonObject

/** A list row that can be counted as seen: the row as its impression carries it. */
interface ImpressionItem {
    fun getImpressionData(): JsonObject
}
