/*
 * Uploads one locally stored video by id to the given server URL, using the injected
 * FileUploader's large-file upload.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.file.FileUploader
import com.dalveren.app.util.file.UploadTask
import java.io.File
import javax.inject.Inject

class VideoUploader(
    private val videoId: String,
    private val serverUrl: String
) : UploadTask {

    @Inject
    lateinit var fileUploader: FileUploader

    init {
        ShopeeApplication.get().appComponent.inject(this)
    }

    override fun execute(): UploadTask.UploadResult {
        val path =
            BBPathManager.getInstance().getVideoPath(videoId)
        // Without the local file, retrying can't help, so the failure is not retryable.
        if (!File(path).exists()) {
            return UploadTask.UploadResult.Failure(false)
        }
        val result =
            fileUploader.uploadLargeFile(
                videoId,
                serverUrl
            )
        // 1 marks a successful upload
        return if (result == 1) {
            UploadTask.UploadResult.Success
        } else {
            // Any result other than 1 counts as a failure that the caller may retry.
            UploadTask.UploadResult.Failure(true)
        }
    }
}
