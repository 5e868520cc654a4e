/*
 * Web bridge named dsLoadProductLineModels. It forwards each decoded request to the shared
 * provider's deleteModel without any context and relays that call's response to the web side.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloader
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class LoadProductLineModelsBridge(
    context: Context,
    private val provider: ModelDownloader,
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java,
) {
    /**
     * Only the request is passed to deleteModel, and the inherited context goes unused in this
     * bridge.
     */
    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        sendResponse(provider.deleteModel(request))
    }

    override fun getModuleName(): String = "dsLoadProductLineModels"
}
