/*
 * Exposes file operations to React Native JavaScript under the module name GAFile. Each method
 * parses its JSON string with Gson into a request, checks the required fields, and hands them to
 * the FileService along with a callback that holds the promise. A null request or a missing field
 * resolves the promise at once with a parameter error, and the service is not called. The three
 * nested callbacks wrap the promise in a PromiseResolver and resolve it with either the service's
 * error code and message or a success payload.
 */
package com.dalveren.addon.file.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.GsonUtil
import com.dalveren.addon.file.FileService
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileCloseRequest
import com.dalveren.addon.file.proto.FileOpenCallback
import com.dalveren.addon.file.proto.FileOpenRequest
import com.dalveren.addon.file.proto.FileOpenResponse
import com.dalveren.addon.file.proto.FileReadLineRequest
import com.dalveren.addon.file.proto.FileReadRequest
import com.dalveren.addon.file.proto.FileReadResponse
import com.dalveren.addon.file.proto.FileResponse
import com.dalveren.addon.file.proto.FileWriteRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNFileModule.NAME)
class RNFileModule(context: ReactApplicationContext, private val mProvider: FileService) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun close(json: String?, promise: Promise) {
        // Gson yields null for null or empty JSON, so the elvis returns early with a param error;
        // destructuring takes the request's first component as id.
        val (id) = GsonUtil.GSON.fromJson(json, FileCloseRequest::class.java)
            ?: return PromiseResolver<DataResponse2<Any>>(promise).resolve(DataResponse2.paramError())
        if (id != null) {
            // Close is routed to deleteFile, and its result arrives as a FileResponse message.
            mProvider.deleteFile(id, SuccessMessageCallback(promise))
        } else {
            PromiseResolver<DataResponse2<Any>>(promise).resolve(DataResponse2.paramError())
        }
    }

    @ReactMethod
    fun open(json: String?, promise: Promise) {
        // Destructuring takes the first two components as fileName and accessMode; both must be
        // non-null before readFileChunk runs.
        val (fileName, accessMode) = GsonUtil.GSON.fromJson(json, FileOpenRequest::class.java)
            ?: return PromiseResolver<DataResponse2<Any>>(promise).resolve(DataResponse2.paramError())
        if (fileName != null && accessMode != null) {
            // OpenCallback resolves with the id and file path that the service reports.
            mProvider.readFileChunk(fileName, accessMode, OpenCallback(promise))
        } else {
            PromiseResolver<DataResponse2<Any>>(promise).resolve(DataResponse2.paramError())
        }
    }

    @ReactMethod
    fun read(json: String?, promise: Promise) {
        // Safe calls cover a null request, so a missing request, id or length all end in the
        // param-error branch.
        val request = GsonUtil.GSON.fromJson(json, FileReadRequest::class.java)
        val id = request?.id
        val length = request?.length
        if (id != null && length != null) {
            // Length is passed through unchanged, and ReadCallback wraps the returned text in a
            // FileReadResponse.
            mProvider.readFile(id, length, ReadCallback(promise))
        } else {
            PromiseResolver<DataResponse2<Any>>(promise).resolve(DataResponse2.paramError())
        }
    }

    @ReactMethod
    fun readLine(json: String?, promise: Promise) {
        val request = GsonUtil.GSON.fromJson(json, FileReadLineRequest::class.java)
        val id = request?.id
        if (id != null) {
            // readLine shares ReadCallback with read, so a line and a chunk come back in the same
            // response shape.
            mProvider.readLine(id, ReadCallback(promise))
        } else {
            PromiseResolver<DataResponse2<Any>>(promise).resolve(DataResponse2.paramError())
        }
    }

    @ReactMethod
    fun write(json: String?, promise: Promise) {
        val request = GsonUtil.GSON.fromJson(json, FileWriteRequest::class.java)
        val id = request?.id
        val data = request?.data
        if (id != null && data != null) {
            // Write is routed to copyFile with the request's data, and it returns the same
            // FileResponse shape as close.
            mProvider.copyFile(id, data, SuccessMessageCallback(promise))
        } else {
            PromiseResolver<DataResponse2<Any>>(promise).resolve(DataResponse2.paramError())
        }
    }

    /**
     * Turns the service's text result into a FileReadResponse success, or into an error carrying
     * the service's code and message.
     */
    class ReadCallback(promise: Promise) : FileCallback {
        private val resolver: PromiseResolver<DataResponse2<FileReadResponse>>

        init {
            resolver = PromiseResolver(promise)
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            resolver.resolve(DataResponse2.error(errorCode, errorMessage))
        }

        override fun onSuccess(successMessage: String) {
            resolver.resolve(DataResponse2.success(FileReadResponse(successMessage)))
        }
    }

    /**
     * Resolves open requests with both the id and the path, or with the service's error.
     */
    class OpenCallback(promise: Promise) : FileOpenCallback {
        private val resolver: PromiseResolver<DataResponse2<FileOpenResponse>>

        init {
            resolver = PromiseResolver(promise)
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            resolver.resolve(DataResponse2.error(errorCode, errorMessage))
        }

        override fun onSuccess(id: String, pathToFile: String) {
            resolver.resolve(DataResponse2.success(FileOpenResponse(id, pathToFile)))
        }
    }

    /**
     * Shared by close and write; the success text is wrapped in a FileResponse.
     */
    class SuccessMessageCallback(promise: Promise) : FileCallback {
        private val resolver: PromiseResolver<DataResponse2<FileResponse>>

        init {
            resolver = PromiseResolver(promise)
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            resolver.resolve(DataResponse2.error(errorCode, errorMessage))
        }

        override fun onSuccess(successMessage: String) {
            resolver.resolve(DataResponse2.success(FileResponse(successMessage)))
        }
    }

    companion object {
        /**
         * Both getName and the ReactModule annotation read this constant, so the registered name
         * and the reported name stay equal.
         */
        const val NAME = "GAFile"
    }
}
