/*
 * Implements the provider's getData and postData by running the helper's matching call in a task
 * given to BGThreadUtil.post. The resulting BridgeResult is then handed to the callback from
 * inside that task.
 */
package com.dalveren.addon.databridge.impl

import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.react.sdk.util.BGThreadUtil

abstract class AbstractDataBridge(
    private val helper: DataBridgeHelper,
) : DataBridgeProvider {

    override fun getData(request: DataBridgeRequest, callback: DataBridgeProvider.ResultCallback) {
        BGThreadUtil.post {
            callback.onResult(helper.getData(request))
        }
    }

    override fun postData(request: DataBridgeRequest, callback: DataBridgeProvider.ResultCallback) {
        BGThreadUtil.post {
            callback.onResult(helper.postData(request))
        }
    }
}
