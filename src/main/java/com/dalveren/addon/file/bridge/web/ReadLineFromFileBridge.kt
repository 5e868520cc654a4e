package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.file.FileService
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileReadLineRequest
import com.dalveren.addon.file.proto.FileReadResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Bridge module to read the next line of a file located inside a specific directory
 * in the storage of the Android device.
 *
 * It accepts one argument on execution:
 *  1. FileReadLineRequest object
 *     {
 *       "id": string
 *     }.
 *
 * On successful method execution, it will pass through `onSuccess` callback a string read from
 * the file specified in the request.
 * {
 *    "lineRead": string
 * }
 *
 * If any error is encountered during execution, it will pass through `onError` callback an
 * error message string indicating that the execution of the method has encountered a specified error:
 * {
 *    "errorCode": int;
 *    "errorMessage": string;
 * }
 *
 * On success, it will resolve the response below (errorCode and errorMessage will be null):
 * {
 *   lineRead: string
 * }
 *
 * On error, it will reject and return the response below:
 * {
 *   "errorCode": int,
 *   "errorMessage": string,
 * }
 *
 * @see ErrorEnum.ReadError for the possible error codes and error messages.
 *
 * [OPTIONAL] Additional scenario in reading a line from a file:
 * - Error returned if file reader buffer is null or empty.
 *
 * @param provider [FileService] instance.
 */

class ReadLineFromFileBridge(context: Context, private val provider: FileService) :
  BridgeModule<FileReadLineRequest, DataResponse2<FileReadResponse>>(
  context,
  FileReadLineRequest::class.java,
  DataResponse2::class.java as Class<DataResponse2<FileReadResponse>>
) {

  override fun getModuleName(): String {
    return "readLineFromFile"
  }

  override fun onBridgeCalled(request: FileReadLineRequest?) {
    if (request?.id != null) {
      provider.readLine(request.id, object : FileCallback {
        override fun onSuccess(lineRead: String) {
          sendResponse(DataResponse2.success(FileReadResponse(lineRead)))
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
