/*
 * React Native module that forwards file preview requests to a FilePreviewService. previewFile
 * checks the react tag, parses the JSON request, and hands the url and file name to the helper.
 * initHelper creates that helper from the host's context through the service factory. Errors
 * resolve the promise with an error response and do not reject it.
 */
package com.dalveren.addon.filepreview.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.filepreview.FilePreviewService
import com.dalveren.addon.filepreview.proto.FilePreviewCallback
import com.dalveren.addon.filepreview.proto.FilePreviewRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

@ReactModule(name = RNFilePreviewModule.NAME)
class RNFilePreviewModule(
    reactContext: ReactApplicationContext,
    private val factory: FilePreviewService.FilePreviewServiceFactory,
) : ReactBaseModule<RNFilePreviewModule.PreviewHelper>(reactContext) {
    companion object {
        /**
         * This name is shared by the ReactModule annotation and getName.
         */
        const val NAME = "GAFilePreview"
    }

    @ReactMethod
    fun previewFile(reactTag: Int, requestJson: String?, promise: Promise) {
        // When the tag does not match, the method does nothing and leaves the promise untouched.
        if (isMatchingReactTag(reactTag)) {
            val callbackPromise = PromiseResolver<DataResponse2<Any>>(promise)
            try {
                val request = JsonUtils.fromJson(requestJson, FilePreviewRequest::class.java)

                // Covers both a request that fails to parse to an object and one that has no url.
                if (request?.url == null) {
                    callbackPromise.resolve(DataResponse2.error("Request object or URL is null"))
                    return
                }

                // If no helper is available, the safe call skips the preview and the promise is
                // not resolved here.
                getHelper()?.preview(
                    request.url,
                    request.fileName,
                    PreviewResultCallback(callbackPromise)
                )
            } catch (e: Exception) {
                // Exceptions such as a parse failure resolve with their message, or with an empty
                // string when the message is null.
                callbackPromise.resolve(
                    DataResponse2.error(
                        e.message ?: ""
                    )
                )
            }
        }
    }

    override fun initHelper(host: IReactHost): PreviewHelper {
        return PreviewHelper(factory.create(host.context))
    }

    override fun getName(): String {
        return NAME
    }

    class PreviewHelper(private val provider: FilePreviewService) : ReactBaseModuleHelper() {
        fun preview(url: String, fileName: String?, callback: FilePreviewCallback) {
            provider.previewFile(url, fileName, callback)
        }
    }

    class PreviewResultCallback(promise: PromiseResolver<*>) : FilePreviewCallback
}
