package com.dalveren.app.util.luna

import com.google.gson.m
import com.dalveren.app.util.Utils

object LunaResponseFactory {
    fun buildResponse(request: m): LunaResponse {
        // The response value is whatever Utils.getLValue returns for this request.
        val script = Utils.getLValue(request)
        return LunaResponse(script)
    }
}
