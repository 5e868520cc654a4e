package com.dalveren.addon.file.proto

/**
 * The error codes and messages of the file add-on, one set per operation.
 */
object ErrorEnum {

    enum class OpenError(val errorCode: Int, val errorMessage: String) {
        ERROR_OPEN_FILE(1, "Error opening file."),
        ERROR_OPEN_FILE_ACCESS_MODE(2, "Invalid access mode: 0 is read, 1 is append, 2 is write."),
        ERROR_OPEN_FILE_SIMULTANEOUSLY(3, "File is already open for writing.")
    }

    enum class ReadError(val errorCode: Int, val errorMessage: String) {
        ERROR_READ_FILE(1, "Error reading file."),
        ERROR_INVALID_ID(2, "No file is open for reading under this id."),
        ERROR_BUFFER_NULL(3, "File reader buffer is null or empty."),
        ERROR_READ_BUFFER_LIMIT(4, "End of file reached.")
    }

    enum class WriteError(val errorCode: Int, val errorMessage: String) {
        ERROR_WRITE_FILE(1, "Error writing file."),
        ERROR_INVALID_ID(2, "No file is open for writing under this id."),
        ERROR_BUFFER_NULL(3, "File writer buffer is null."),
        ERROR_WRITE_EMPTY_INPUT(4, "Data to write is empty.")
    }

    enum class CloseError(val errorCode: Int, val errorMessage: String) {
        ERROR_CLOSE_FILE(1, "Error closing file."),
        ERROR_INVALID_ID(2, "No file is open under this id.")
    }
}
