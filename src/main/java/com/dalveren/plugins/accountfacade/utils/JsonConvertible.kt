package com.dalveren.plugins.accountfacade.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

/** Data the account pages hand back to the page that opened them, as the navigator's JSON. */
interface JsonConvertible {
    /** This object's fields as JSON, by their serialized names. */
    fun toJson(): JsonObject = Gson().toJsonTree(this).asJsonObject
}
