/*
 * Web bridge counterpart of the React logger module, registered under the module name "log". The
 * base class is given LogRequest's class and hands a LogRequest to onBridgeCalled. That method
 * forwards the tag and data to Logger2 and answers through sendResponse.
 */
package com.dalveren.addon.logger.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.logger.Logger2
import com.dalveren.addon.logger.proto.LogRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class LogWebBridge(
    context: Context?,
    private val logger: Logger2
) : BridgeModule<LogRequest, DataResponse2<JsonUtils>>(
    context,
    LogRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>
) {

    override fun getModuleName(): String {
        return "log"
    }

    override fun onBridgeCalled(request: LogRequest?) {
        // A missing request and a missing tag both answer with the same "Tag is required" error,
        // while null data is passed through.
        if (request === null) {
            this.sendResponse(DataResponse2.error("Tag is required"))
            return
        }
        val tag = request.tag
        if (tag === null) {
            this.sendResponse(DataResponse2.error("Tag is required"))
            return
        }
        logger.log(tag, request.data)
        this.sendResponse(DataResponse2.success())
    }
}
