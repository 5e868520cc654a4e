/*
 * Web bridge named dsGetAppnameRegion. It calls the provider's listModels with only the bridge's
 * context and sends the result back as this bridge's response.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloader
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class GetAppnameRegionBridge(
    context: Context,
    private val provider: ModelDownloader,
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java,
) {
    /**
     * The decoded request is not used, so any request body gives the same listModels call.
     */
    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        sendResponse(provider.listModels(context))
    }

    override fun getModuleName(): String = "dsGetAppnameRegion"
}
