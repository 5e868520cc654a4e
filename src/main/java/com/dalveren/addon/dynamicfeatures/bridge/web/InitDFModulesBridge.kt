/*
 * Exposes initDFModules, which passes the request's moduleNames to
 * DynamicFeaturesHolder.provider.fetchDownloadProgress on the UI thread. The DataResponse2 the
 * listener receives is relayed as the bridge reply. Validation, the provider call and error
 * handling all run inside the posted block.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesListener
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class InitDFModulesBridge(
    context: Context,
) : BridgeModule<InitDFModulesRequest, DataResponse2<JsonUtils>>(
    context,
    InitDFModulesRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>,
) {
    override fun getModuleName(): String {
        return "initDFModules"
    }

    override fun onBridgeCalled(request: InitDFModulesRequest?) {
        // The whole body is handed to React Native's UiThreadUtil, so onBridgeCalled may return
        // before any work starts. The try sits inside the block because a try around runOnUiThread
        // would not catch exceptions thrown when the block runs later.
        UiThreadUtil.runOnUiThread {
            try {
                if (request == null) {
                    sendResponse(
                        DataResponse2.error(
                            "moduleNames should not be empty"
                        )
                    )
                } else {
                    DynamicFeaturesHolder.provider
                        .fetchDownloadProgress(
                            request.moduleNames,
                            object : InitDFModulesListener {
                                override fun onResponse(response: DataResponse2<JsonUtils>) {
                                    sendResponse(response)
                                }
                            })
                }
            } catch (e: Exception) {
                sendResponse(DataResponse2.error(e.message ?: ""))
            }
        }
    }
}
