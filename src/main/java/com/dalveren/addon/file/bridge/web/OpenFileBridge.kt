package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.file.FileService
import com.dalveren.addon.file.proto.FileOpenCallback
import com.dalveren.addon.file.proto.FileOpenRequest
import com.dalveren.addon.file.proto.FileOpenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Bridge module to open a file in read, write, or append mode.
 * The file to read and write is located inside a specific directory in the storage of the Android device.
 *
 * It accepts one argument on execution:
 *  1. FileOpenRequest object:
 *     {
 *       "fileName": "access.log",
 *       "mode": 1 = 0 is read mode; 1 is append mode; 2 is write mode;
 *
 *     }
 *
 * On successful method execution, it will pass through `onSuccess` callback a response
 * message indicating the file is opened successfully:
 * {
 *   "id": string (UUID),
 *   "absolutePath": "<relativeDirPath>/<fileName> as an absolute path"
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
 *   "id": string (UUID),
 *   "absolutePath": "<relativeDirPath>/<fileName> as an absolute path"
 * }
 *
 * On error, it will reject and return the response below for `response`:
 * {
 *   "errorCode": int,
 *   "errorMessage": string,
 * }
 *
 * @see ErrorEnum.OpenError for the possible error codes and error messages.
 *
 * [OPTIONAL] Additional scenarios in opening a file:
 * - Error after passing an invalid file name.
 * - Error after passing an invalid mode.
 * - Error if file exists, but has invalid dir path provided.
 * - Error returned during read or write processing.
 *
 * @param provider [FileService] instance.
 */

class OpenFileBridge(context: Context, private val provider: FileService) :
  BridgeModule<FileOpenRequest, DataResponse2<FileOpenResponse>>(
  context,
  FileOpenRequest::class.java,
  DataResponse2::class.java as Class<DataResponse2<FileOpenResponse>>
) {

  override fun getModuleName(): String {
    return "openFile"
  }

  override fun onBridgeCalled(request: FileOpenRequest?) {
    if (request?.fileName != null && request.accessMode != null) {
      provider.readFileChunk(request.fileName, request.accessMode, object: FileOpenCallback {
        override fun onSuccess(id: String, pathToFile: String) {
          sendResponse(DataResponse2.success(FileOpenResponse(id, pathToFile)))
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
