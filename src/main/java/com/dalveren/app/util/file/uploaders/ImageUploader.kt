/*
 * Uploads one locally stored image by id through the injected FileUploader and reports the outcome
 * as an UploadResult.
 */
package com.dalveren.app.util.file.uploaders

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.file.FileUploader
import com.dalveren.app.util.file.UploadTask
import java.io.File
import javax.inject.Inject

class ImageUploader(
    private val imageId: String,
    private val serverConfig: String? = null,
    private val fileServerId: Int = 0
) : UploadTask {

    @Inject
    lateinit var fileUploader: FileUploader

    /**
     * Injection runs in the constructor, so fileUploader is set before execute can be called.
     */
    init {
        ShopeeApplication.get().appComponent.inject(this)
    }

    override fun execute(): UploadTask.UploadResult {
        // A specific file server is used only when the id is positive and a config exists.
        // Otherwise the path lookup uses server 0 and the upload uses the default method.
        val path =
            BBPathManager.getInstance().getImagePath(
                imageId,
                if (fileServerId > 0 && serverConfig != null) fileServerId else 0
            )
        // Retrying can't bring back a missing local file, so this failure is not retryable.
        if (!File(path).exists()) {
            return UploadTask.UploadResult.Failure(false)
        }
        val result = if (fileServerId > 0 && serverConfig != null) {
            fileUploader.uploadFileAt(imageId, fileServerId, serverConfig)
        } else {
            fileUploader.uploadFile(imageId)
        }
        // 1 marks a successful upload
        return if (result == 1) {
            UploadTask.UploadResult.Success
        } else {
            // Any result other than 1 counts as a failure that the caller may retry.
            UploadTask.UploadResult.Failure(true)
        }
    }
}
