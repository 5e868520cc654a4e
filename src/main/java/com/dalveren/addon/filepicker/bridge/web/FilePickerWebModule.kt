/*
 * Exposes the file picker to the web bridge under the module name pickFile. Each call validates
 * the request, launches the provider's picker, and answers through sendResponse once the
 * provider's callback fires.
 */
package com.dalveren.addon.filepicker.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.filepicker.FilePicker
import com.dalveren.addon.filepicker.proto.FileData
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.addon.filepicker.proto.FilePickerRequest
import com.dalveren.addon.filepicker.proto.FilePickerResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * The unchecked class cast only supplies the erased DataResponse2 class as the response type.
 */
class FilePickerWebModule(context: Context, private val provider: FilePicker) : BridgeModule<FilePickerRequest, DataResponse2<FilePickerResponse>>(
    context,
    FilePickerRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<FilePickerResponse>>
) {
    override fun onBridgeCalled(request: FilePickerRequest?) {
        if (request != null && request.hasFileTypes()) {
            // The module's context must be an Activity; any other context throws
            // ClassCastException here.
            val activity = context as Activity
            provider.pickFiles(activity, request.fileTypes!!, request.multipleSelection, object : FilePickerCallback {
                override fun onSelected(files: MutableList<FileData>) {
                    sendResponse(DataResponse2.success(FilePickerResponse(files)))
                }

                override fun onError(code: Int, message: String) {
                    // Unlike the React helper, this forwards the numeric error code.
                    sendResponse(DataResponse2.errorWithCode(code, message))
                }
            })
        } else {
            sendResponse(DataResponse2.errorWithMessage("Invalid request data"))
        }
    }

    override fun getModuleName(): String = "pickFile"
}
