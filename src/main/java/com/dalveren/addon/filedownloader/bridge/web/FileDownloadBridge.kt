/*
 * Exposes file downloading to web pages as the bridge module "downloadFile". A request without a
 * URL is answered at once with error code 3. Otherwise the request goes to the FileDownloader, and
 * the single response it reports is sent back through sendResponse.
 */
package com.dalveren.addon.filedownloader.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Kotlin has no class literal for a parameterized type, so the raw DataResponse2 class is cast to
 * the generic response type the base module expects.
 */
class FileDownloadBridge(context: Context, private val provider: FileDownloader) :
    BridgeModule<FileDownloadRequest, DataResponse2<JsonUtils>>(context, FileDownloadRequest::class.java, DataResponse2::class.java as Class<DataResponse2<JsonUtils>>) {
    override fun getModuleName(): String = "downloadFile"

    override fun onBridgeCalled(request: FileDownloadRequest?) {
        if(request ==null || request.url==null){
            respond(DataResponse2.error(3,"Url is required"))
            return
        }
        // Downloads are only started when the bridge runs inside an Activity
        (context as? Activity)?.run {
            // Passing true lets the downloader show a storage permission prompt below API 29 when
            // the permission is missing, instead of failing at once with code 2.
            provider.downloadFile(this, request,true,object :FileDownloader.DownloadCallback2{
                override fun onResult(response: DataResponse2<JsonUtils>) {
                    respond(response)
                }
            })
        }
    }
    private fun respond(result: DataResponse2<JsonUtils>) {
        sendResponse(result)
    }
}
