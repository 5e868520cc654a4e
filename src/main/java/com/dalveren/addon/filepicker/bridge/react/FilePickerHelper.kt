/*
 * Adapts the FilePicker provider to the React promise model. startPicker launches the provider's
 * picker with a callback that settles the promise. Activity results must be passed back through
 * onActivityResult so that the provider can deliver the selection to that callback.
 */
package com.dalveren.addon.filepicker.bridge.react

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.filepicker.FilePicker
import com.dalveren.addon.filepicker.proto.FileData
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.addon.filepicker.proto.FilePickerRequest
import com.dalveren.addon.filepicker.proto.FilePickerResponse
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class FilePickerHelper(private val provider: FilePicker) :
    ReactBaseModuleHelper() {
    interface HelperFactory {
        fun createHelper(host: IReactHost?): FilePickerHelper
    }

    /**
     * Every outcome resolves the promise rather than rejecting it; errors arrive as an error
     * DataResponse2 that carries only the message, and the numeric code is not forwarded.
     */
    class ResolvingCallback(private val promise: PromiseResolver<DataResponse2<FilePickerResponse>>) :
        FilePickerCallback {
        override fun onSelected(files: MutableList<FileData>) {
            promise.resolve(DataResponse2.success(FilePickerResponse(files)))
        }

        override fun onError(code: Int, message: String) {
            promise.resolve(DataResponse2.errorWithMessage(message))
        }
    }

    fun startPicker(
        activity: Activity,
        request: FilePickerRequest,
        promise: PromiseResolver<DataResponse2<FilePickerResponse>>
    ) {
        // The caller is expected to have checked hasFileTypes(); a null fileTypes list throws
        // here.
        provider.pickFiles(
            activity,
            request.fileTypes!!,
            request.multipleSelection,
            ResolvingCallback(promise)
        )
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        provider.onActivityResult(activity, requestCode, resultCode, data)
    }
}
