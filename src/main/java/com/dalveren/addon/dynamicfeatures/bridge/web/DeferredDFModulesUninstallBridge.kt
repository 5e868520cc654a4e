/*
 * Exposes a web bridge call named deferredDFModulesUninstall. It passes the request's moduleNames
 * to DynamicFeaturesHolder.provider.fetchInstalledModules and relays the callback's DataResponse2
 * to the caller as its reply.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DeferredUninstallCallback
import com.dalveren.addon.dynamicfeatures.proto.DeferredUninstallRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DeferredDFModulesUninstallBridge(
    context: Context,
) : BridgeModule<DeferredUninstallRequest, DataResponse2<JsonUtils>>(
    context,
    DeferredUninstallRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>,
) {
    override fun getModuleName(): String {
        return "deferredDFModulesUninstall"
    }

    /**
     * Only a null request is rejected here, and its moduleNames list goes to the provider as it
     * is. The try covers the provider call and any callback the provider runs before returning. A
     * thrown exception becomes an error response carrying the exception's message, or an empty
     * message when it has none.
     */
    override fun onBridgeCalled(request: DeferredUninstallRequest?) {
        try {
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "moduleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .fetchInstalledModules(
                        request.moduleNames,
                        object : DeferredUninstallCallback {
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
