package com.dalveren.addon.databridge.impl

import com.dalveren.addon.databridge.proto.BridgeResult
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The data the pages and React Native screens of one signed-in user hand each other by key
 * (the user graph's dataBridgeHandler): postData keeps the request's data under its key, getData
 * answers it in the request's own form {key, data}. A request without a key, or a key that holds
 * nothing, fails with [ERROR_NO_DATA].
 */
class DataBridgeHandler : DataBridgeHelper {

    private val values = ConcurrentHashMap<String, String>()

    override fun getData(request: DataBridgeRequest): BridgeResult {
        val key = request.key ?: return BridgeResult.Failure(ERROR_NO_DATA, "key is missing")
        val value = values[key] ?: return BridgeResult.Failure(ERROR_NO_DATA, "no data for $key")
        val data = JsonObject()
        data.addProperty("key", key)
        data.addProperty("data", value)
        return BridgeResult.Success(data)
    }

    override fun postData(request: DataBridgeRequest): BridgeResult {
        val key = request.key ?: return BridgeResult.Failure(ERROR_NO_DATA, "key is missing")
        val value = request.data
        // Posting no data clears the key.
        if (value == null) values.remove(key) else values[key] = value
        return BridgeResult.Success(JsonObject())
    }

    companion object {
        const val ERROR_NO_DATA = 1
    }
}
