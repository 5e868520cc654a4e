package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject

/**
 * fillExtras runs last, so a subclass can overwrite any default key set here.
 */
abstract class BaseSearchRequest : SearchRequest {
    override fun buildRequest(): JsonObject {
        val placeholder = JsonObject()
        // "text" and "active" both carry the same search text.
        placeholder.addProperty("text", searchText)
        placeholder.addProperty("active", searchText)
        val request = JsonObject()
        request.addProperty("preSearchType", "GLOBAL")
        // Wall-clock milliseconds at build time, so two builds never share a request body by
        // timestamp alone.
        request.addProperty("timestamp", System.currentTimeMillis())
        request.addProperty("dre", true)
        request.addProperty("searchType", 0)
        request.addProperty("mode", "DIRECT")
        request.addProperty("trendingSearch", true)
        request.add("placeholder", placeholder)
        fillExtras(request)
        return request
    }

    abstract fun fillExtras(jsonObject: JsonObject)

    abstract val searchText: String
}
