/*
 * Builds a LunaResponse by passing the request JSON to Utils.getLValue and wrapping the result.
 */
package com.dalveren.app.util.luna

import com.google.gson.JsonObject
import com.dalveren.app.util.Utils

object LunaResponseFactory {
    fun buildResponse(request: JsonObject): LunaResponse {
        val script = Utils.getLValue(request)
        return LunaResponse(script)
    }
}
