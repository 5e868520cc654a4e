/*
 * Web bridge named dsDownloadAllModels. It passes each request, with the bridge's context, to the
 * provider's downloadModelAsync and returns that call's response to the web caller.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloader
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class DownloadAllModelsBridge(
    context: Context,
    private val provider: ModelDownloader,
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java,
) {
    /**
     * sendResponse runs only after downloadModelAsync returns, so the web side sees the value it
     * returns right away.
     */
    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        sendResponse(provider.downloadModelAsync(context, request))
    }

    override fun getModuleName(): String = "dsDownloadAllModels"
}
