package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject

/**
 * A search bar prefill: the hint it shows, the request body it sends and its tracking info.
 * (Kotlin, so that the prefills can implement the hint as a property.)
 */
interface SearchRequest {
    val hint: String

    fun buildRequest(): JsonObject

    /** What the search bar's impression and click events carry about this prefill. */
    fun getTrackingInfo(): JsonObject
}
