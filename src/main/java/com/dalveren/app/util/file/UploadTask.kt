/*
 * Contract for one upload step; Failure tells whether a retry might succeed.
 */
package com.dalveren.app.util.file

interface UploadTask {
    fun execute(): UploadResult

    sealed class UploadResult {
        object Success : UploadResult()
        class Failure(val retryable: Boolean) : UploadResult()
    }
}
