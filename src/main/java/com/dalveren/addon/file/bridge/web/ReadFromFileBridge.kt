package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.file.FileService
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileReadRequest
import com.dalveren.addon.file.proto.FileReadResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Bridge module to read a file in the storage of an Android device.
 *
 * It accepts one argument on execution:
 *  1. FileReadRequest object
 *     {
 *       "id": string,
 *       "length": int (number of characters to be read)
 *     }.
 *
 * On successful method execution, it will pass through `onSuccess` callback a string read from
 * the file specified in the request.
 * {
 *   "stringRead": string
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
 *   stringRead: string
 * }
 *
 * On error, it will reject and return the response below for `response`:
 * {
 *   "errorCode": int,
 *   "errorMessage": string,
 * }
 *
 * @see ErrorEnum.ReadError for the possible error codes and error messages.
 *
 * [OPTIONAL] Additional scenario in reading a file:
 * - Error returned if file reader buffer is null or empty.
 *
 * @param provider [FileService] instance.
 */

class ReadFromFileBridge(context: Context, private val provider: FileService) :
  BridgeModule<FileReadRequest, DataResponse2<FileReadResponse>>(
  context,
  FileReadRequest::class.java,
  DataResponse2::class.java as Class<DataResponse2<FileReadResponse>>
) {

  override fun getModuleName(): String {
    return "readFromFile"
  }

  override fun onBridgeCalled(request: FileReadRequest?) {
    if (request?.id != null && request.length != null) {
      provider.readFile(request.id, request.length, object : FileCallback {
        override fun onSuccess(stringRead: String) {
          sendResponse(DataResponse2.success(FileReadResponse(stringRead)))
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
