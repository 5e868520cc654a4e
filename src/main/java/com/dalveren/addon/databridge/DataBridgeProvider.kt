package com.dalveren.addon.databridge

import com.dalveren.addon.databridge.proto.BridgeResult
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.TextTransformRequest

/**
 * The app's data behind the data-bridge add-on: pages and React Native screens read data by key,
 * send data under a key, and have text transformed. Each answer comes back through the callback.
 */
interface DataBridgeProvider {

    fun interface ResultCallback {
        fun onResult(result: BridgeResult)
    }

    fun getData(request: DataBridgeRequest, callback: ResultCallback)

    fun postData(request: DataBridgeRequest, callback: ResultCallback)

    fun transformText(request: TextTransformRequest, callback: ResultCallback)
}
