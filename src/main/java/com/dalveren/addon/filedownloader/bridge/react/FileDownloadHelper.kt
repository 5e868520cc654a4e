/*
 * Connects the React module to a FileDownloader. startDownload hands the activity and request to
 * the provider and wraps the caller's promise in ResolverCallback. That callback then resolves the
 * promise with whatever DataResponse2 the provider reports.
 */
package com.dalveren.addon.filedownloader.bridge.react

import android.app.Activity
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class FileDownloadHelper(
    private val provider: FileDownloader,
) : ReactBaseModuleHelper() {
    fun startDownload(
        activity: Activity,
        request: FileDownloadRequest,
        promise: PromiseResolver<DataResponse2<JsonUtils>>,
    ) {
        // Passing false (not the web bridge) marks this as the React path. The result is relayed to
        // JavaScript unchanged.
        provider.downloadFile(activity, request, false, ResolverCallback(promise))
    }

    /**
     * Adapts DownloadCallback2 to the promise. Provider errors arrive as DataResponse2 values and
     * are resolved, never rejected, so JavaScript checks the response instead of catching.
     */
    class ResolverCallback(
        private val promise: PromiseResolver<DataResponse2<JsonUtils>>,
    ) : FileDownloader.DownloadCallback2 {
        override fun onResult(result: DataResponse2<JsonUtils>) {
            promise.resolve(result)
        }
    }
}
