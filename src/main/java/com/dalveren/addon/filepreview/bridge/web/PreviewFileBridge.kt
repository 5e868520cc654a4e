/*
 * Checks a file preview request from the web bridge and hands its URL and file name to the
 * FilePreviewService it was built with. Only the failing case answers the web caller here, with an
 * error response.
 */
package com.dalveren.addon.filepreview.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.filepreview.FilePreviewService
import com.dalveren.addon.filepreview.proto.FilePreviewCallback
import com.dalveren.addon.filepreview.proto.FilePreviewRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class PreviewFileBridge(
    context: Context,
    private val provider: FilePreviewService
) : BridgeModule<FilePreviewRequest, DataResponse<JsonUtils>>(
    context,
    FilePreviewRequest::class.java,
    DataResponse::class.java as Class<DataResponse<JsonUtils>>
) {

    override fun getModuleName(): String {
        return "previewFile"
    }

    /**
     * The URL is read with a safe call first. A missing request and a request without a URL both
     * end in the same error response, and both return before the service is reached.
     */
    override fun onBridgeCalled(data: FilePreviewRequest?) {
        val url = data?.url
        if (data == null || url == null) {
            sendResponse(DataResponse.error("Request object or URL is null"))
            return
        }


        provider.previewFile(url, data.fileName, object : FilePreviewCallback{})

    }
}
