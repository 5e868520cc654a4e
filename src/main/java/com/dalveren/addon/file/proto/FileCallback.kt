package com.dalveren.addon.file.proto

/**
 * The outcome of a read, write or close: a text on success, or an [ErrorEnum] code and message.
 */
interface FileCallback {
    fun onSuccess(successMessage: String)

    fun onError(errorCode: Int, errorMessage: String)
}
