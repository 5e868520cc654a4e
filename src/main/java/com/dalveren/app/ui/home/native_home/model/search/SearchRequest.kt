package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject

/**
 * A search bar prefill: the hint it shows and the request body it sends. (Kotlin, so that the
 * prefills can implement the hint as a property.)
 */
interface SearchRequest {
    val hint: String

    fun buildRequest(): JsonObject
}
