/*
 * Exposes the file picker to React Native as the module GAFilePicker. A pickFile call validates
 * the JSON request, then schedules ShowPickerTask on the UI thread, which asks the factory-made
 * helper to launch the picker. The promise is settled later by the provider callback, once
 * onActivityResult forwards the picker's result to the helper. Every failure detected here
 * resolves the promise with an error response instead of rejecting it.
 */
package com.dalveren.addon.filepicker.bridge.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.filepicker.proto.FilePickerRequest
import com.dalveren.addon.filepicker.proto.FilePickerResponse
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNFilePickerModule.NAME)
class RNFilePickerModule(
    ctx: ReactApplicationContext,
    private val factory: FilePickerHelper.HelperFactory
) :
    ReactBaseActivityResultModule<FilePickerHelper>(ctx) {
    companion object {
        const val NAME = "GAFilePicker"
    }

    private class ShowPickerTask(
        private val activity: Activity,
        private val module: RNFilePickerModule,
        private val request: FilePickerRequest,
        private val resolver: PromiseResolver<DataResponse2<FilePickerResponse>>
    ) : Runnable {
        override fun run() {
            // If no helper is available, the task does nothing.
            module.getHelper()?.startPicker(activity, request, resolver)
        }
    }

    override fun initHelper(host: IReactHost?): FilePickerHelper {
        return factory.createHelper(host)
    }

    override fun getName(): String {
        return NAME
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the current activity; FilePickerImpl ignores results when it is null.
        getHelper()?.onActivityResult(getCurrentActivity(), requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {}

    @ReactMethod
    fun pickFile(reactTag: Int, params: String, promise: Promise) {
        // The call does nothing for a reactTag that isMatchingReactTag rejects.
        if (isMatchingReactTag(reactTag)) {
            val resolver = PromiseResolver<DataResponse2<FilePickerResponse>>(promise)
            try {
                val request = JsonUtils.fromJson(params, FilePickerRequest::class.java)
                // A request without file types resolves with "Invalid request data", the same
                // message the web module sends.
                if (request == null || !request.hasFileTypes()) {
                    resolver.resolve(DataResponse2.errorWithMessage("Invalid request data"))
                    return
                }
                val activity = getCurrentActivity()
                if (activity != null) {
                    // FilePickerImpl reports a failed launch through the callback with code 4, and
                    // that settles the promise.
                    UiThreadUtil.runOnUiThread(
                        ShowPickerTask(
                            activity, this, request, resolver
                        )
                    )
                } else {
                    resolver.resolve(DataResponse2.genericError())
                }
            } catch (e: Exception) {
                // This catch covers JSON parsing failures; a null exception message resolves as an
                // empty string.
                resolver.resolve(DataResponse2.errorWithMessage(e.message ?: ""))
            }
        }
    }
}
