package com.dalveren.library.dsmodeldownloader

/**
 * Reasons a single file download fails; [error] is the code written into the failure message.
 */
enum class DownloadErrorCode(val error: String) {
    unknown("DL_UNKNOWN"),
    fileNotFound("DL_FILE_NOT_FOUND"),
    unknownHost("DL_UNKNOWN_HOST"),
    socketFailed("DL_SOCKET_FAILED"),
    socketTimeout("DL_SOCKET_TIMEOUT"),
    downloadTimeout("DL_TIMEOUT"),
    cannotCreateFile("DL_CANNOT_CREATE_FILE"),
    cannotWriteFile("DL_CANNOT_WRITE_FILE"),
    cannotMoveFile("DL_CANNOT_MOVE_FILE"),
    fileIsNull("DL_FILE_IS_NULL"),
    fileIsEmpty("DL_FILE_IS_EMPTY"),
    outOfMemory("DL_OUT_OF_MEMORY")
}
