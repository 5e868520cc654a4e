/*
 * Exposes downloading to JavaScript under the name GAFileDownloader. downloadFile parses the JSON
 * params into a FileDownloadRequest and checks for a URL. It then forwards the request to the
 * FileDownloadHelper that initHelper builds from the host's context. Every failure is reported by
 * resolving the promise with a DataResponse2 error rather than rejecting it.
 */
package com.dalveren.addon.filedownloader.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNFileDownloaderModule.NAME)
class RNFileDownloaderModule(
    reactContext: ReactApplicationContext,
    private val factory: FileDownloader.FileDownloaderFactory,
) : ReactBaseModule<FileDownloadHelper>(reactContext) {
    companion object {
        const val NAME = "GAFileDownloader"
    }

    @ReactMethod
    fun downloadFile(
        tag: Int,
        params: String?,
        promise: Promise,
    ) {
        val promiseResolver =
            PromiseResolver<DataResponse2<JsonUtils>>(promise)

        // For a non-matching tag this method returns without ever settling the promise.
        if (isMatchingReactTag(tag)) {
            try {

                // Parse request
                val request =
                    JsonUtils.fromJson(params, FileDownloadRequest::class.java)

                // A null parse result and a missing url both end here with error code 3, before
                // the helper is reached.
                if (request?.url == null) {
                    promiseResolver.resolve(DataResponse2.error(3, "URL is required"))
                    return
                }

                // Get current activity
                val activity = currentActivity
                // Copied to a local so the null check and the call use the same helper value.
                val currentHelper = helper
                if (activity != null && currentHelper != null) {
                    currentHelper.startDownload(activity = activity, request = request, promise = promiseResolver)
                } else {
                    promiseResolver.resolve(DataResponse2.error(1, "Download is not available"))
                }
            } catch (e: Exception) {
                // Parse and start-up exceptions become code 1 with the exception message, or an
                // empty message when there is none.
                promiseResolver.resolve(
                    DataResponse2.error(
                        1,
                        e.message ?: "",
                    ),
                )
            }
        }
    }

    /**
     * Each helper gets its own downloader from factory.create, using the host's context.
     */
    override fun initHelper(host: IReactHost): FileDownloadHelper {
        return FileDownloadHelper(factory.create(host.context))
    }

    override fun getName(): String = NAME
}
