package com.dalveren.addon.file.proto

/**
 * The outcome of opening a file: the id that later calls use and the file's absolute path, or an
 * [ErrorEnum.OpenError] code and message.
 */
interface FileOpenCallback {
    fun onSuccess(id: String, pathToFile: String)

    fun onError(errorCode: Int, errorMessage: String)
}
