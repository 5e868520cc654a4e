package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.file.FileService
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileCloseRequest
import com.dalveren.addon.file.proto.FileResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Bridge module to close a file and delete its UUID.
 *
 * It accepts one argument on execution - FileCloseRequest object:
 * {
 *   "id": string; (ID return from fileOpen callback onSuccess)
 * }
 *
 * On successful method execution, it will pass through `onSuccess` callback a string response Success message
 * indicating that the file has been successfully closed:
 * {
 *   "successMessage": string;
 * }
 *
 * If any error is encountered during execution, it will pass through `onError` callback an
 * error message string indicating that the execution of the method has encountered a specified error:
 * {
 *   "errorCode": int;
 *   "errorMessage": string;
 * }
 *
 * On success, it will resolve the response below (errorCode and errorMessage will be null) for `response`:
 * {
 *   "successMessage": string,
 * }
 *
 * On error, it will reject and return the response below for `response`:
 * {
 *   "errorCode": int,
 *   "errorMessage": string,
 * }
 *
 *  @see ErrorEnum.CloseError for the possible error codes and error messages.
 *
 * [OPTIONAL] Additional scenarios in closing a file:
 * - Error returned after passing an invalid ID.
 * - Error returned during the process of closing the file.
 *
 * @param provider [FileService] instance.
 */

class CloseFileBridge(context: Context, private val provider: FileService) :
  BridgeModule<FileCloseRequest, DataResponse2<FileResponse>>(
    context,
    FileCloseRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<FileResponse>>
  ) {

  override fun getModuleName(): String {
    return "closeFile"
  }

  override fun onBridgeCalled(request: FileCloseRequest?) {
    if (request?.id != null) {
      provider.deleteFile(request.id, object : FileCallback {
        override fun onSuccess(successMessage: String) {
          sendResponse(DataResponse2.success(FileResponse(successMessage)))
        }

        override fun onError(errorCode: Int, errorMessage: String) {
          sendResponse(DataResponse2.error(errorCode, errorMessage))
        }
      })
    } else {
      sendResponse(DataResponse2.paramError())
    }
  }
}
