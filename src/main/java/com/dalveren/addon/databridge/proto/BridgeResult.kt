/*
 * Outcome reported to provider callbacks, either a JSON payload or an error code with a message.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.JsonObject

sealed class BridgeResult {
    data class Success(
        val data: JsonObject
    ) : BridgeResult()

    data class Failure(
        val errorCode: Int,
        val errorMessage: String
    ) : BridgeResult()
}
