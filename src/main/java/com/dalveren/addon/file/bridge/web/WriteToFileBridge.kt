package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.file.FileService
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileResponse
import com.dalveren.addon.file.proto.FileWriteRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Bridge module to write to a file.
 *
 * It accepts one argument on execution:
 *  1. FileWriteRequest object:
 *     {
 *       "id": string,
 *       "data": string;
 *     }
 *
 * On successful method execution, it will pass through `onSuccess` callback a string response Success message
 * indicating that copying the data to a file has succeeded:
 * {
 *   "successMessage": string
 * }
 *
 * If any error is encountered during execution, it will pass through `onError` callback an
 * error message string indicating that the execution of the method has encountered a specified error:
 * {
 *    "errorCode": int;
 *    "errorMessage": string;
 * }
 *
 * On success, it will resolve the response below (errorCode and errorMessage will be null) for `response`:
 * {
 *   "successMessage": string
 * }
 *
 * On error, it will reject and return the response below for `response`:
 * {
 *   "errorCode": int,
 *   "errorMessage": string,
 * }
 *
 * @see ErrorEnum.WriteError for the possible error codes and error messages.
 *
 * [OPTIONAL] Additional scenario in writing to a file:
 * - Error returned during processing of write function.
 *
 * @param provider [FileService] instance.
 */

class WriteToFileBridge(context: Context, private val provider: FileService) :
  BridgeModule<FileWriteRequest, DataResponse2<FileResponse>>(
  context,
  FileWriteRequest::class.java,
  DataResponse2::class.java as Class<DataResponse2<FileResponse>>
) {

  override fun getModuleName(): String {
    return "writeToFile"
  }

  override fun onBridgeCalled(request: FileWriteRequest?) {
    if (request?.id != null && request.data != null) {
      provider.copyFile(request.id, request.data, object : FileCallback {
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
