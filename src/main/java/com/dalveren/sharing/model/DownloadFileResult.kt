package com.dalveren.sharing.model

/**
 * A file fetched for a share: its local path, or why it could not be had.
 */
sealed class DownloadFileResult {
    data class Success(val filePath: String) : DownloadFileResult()
    data class Failed(val errorMessage: String) : DownloadFileResult()
}
