/*
 * Web bridge named dsDownloadModel. It hands each request, with the bridge's context, to the
 * shared provider's downloadModel and sends back the response it returns.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloader
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class DownloadModelBridge(
    context: Context,
    private val provider: ModelDownloader,
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java,
) {
    /**
     * The provider call and sendResponse run in sequence on the same thread, so the response is
     * exactly what downloadModel returned.
     */
    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        sendResponse(provider.downloadModel(context, request))
    }

    override fun getModuleName(): String = "dsDownloadModel"
}
