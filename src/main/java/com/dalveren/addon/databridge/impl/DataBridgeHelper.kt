package com.dalveren.addon.databridge.impl

import com.dalveren.addon.databridge.proto.BridgeResult
import com.dalveren.addon.databridge.proto.DataBridgeRequest

/**
 * Answers data-bridge reads and writes at once; [AbstractDataBridge] calls it off the main thread.
 */
interface DataBridgeHelper {
    fun getData(request: DataBridgeRequest): BridgeResult

    fun postData(request: DataBridgeRequest): BridgeResult
}
