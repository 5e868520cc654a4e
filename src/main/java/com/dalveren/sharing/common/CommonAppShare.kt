package com.dalveren.sharing.common

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.PackageShare
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * Shares CommonAppShareData to the app with this package name. fileDownloadConfig is used for the
 * downloads and also supplies the file provider authority for the shared Uri.
 */
open class CommonAppShare(packageName: String, private val fileDownloadConfig: FileDownloadConfig) :
        PackageShare<CommonAppShareData>(packageName) {
    override fun getDataClass() = CommonAppShareData::class.java

    /**
     * Text counts only when it is non-empty. Any non-null image, video or file makes the data
     * valid on its own.
     */
    override fun isValidData(data: CommonAppShareData) =
        !data.text.isNullOrEmpty() || data.image != null || data.video != null || data.file != null

    override suspend fun shareValidData(activity: Activity, data: CommonAppShareData): ShareResult {
        // Only the first given field is shared, checked in the order image, video, non-empty text, file.
        // With an image or a video, the text goes along with it.
        return when {
            data.image != null -> shareRemoteFile(activity,
                    downloadShareFile = {
                        SharingUtils.downloadShareImage(activity, data.image, fileDownloadConfig)
                    },
                    createSharingIntent = { fileUri ->
                        SharingUtils.shareImageToPackage(activity, packageName, data.text, fileUri)
                    }
            )

            data.video != null -> shareRemoteFile(activity,
                    downloadShareFile = {
                        SharingUtils.downloadFile(data.video.videoUrl, fileDownloadConfig)
                    },
                    createSharingIntent = { fileUri ->
                        SharingUtils.shareVideo(activity, packageName, data.text, fileUri)
                    }
            )
            !data.text.isNullOrEmpty() -> SharingUtils.shareText(
                    activity,
                    packageName,
                    data.text
            )
            data.file != null -> shareRemoteFile(activity,
                    downloadShareFile = {
                        SharingUtils.downloadFile(data.file.fileUrl, fileDownloadConfig)
                    },
                    createSharingIntent = { fileUri ->
                        SharingUtils.shareUri(activity, packageName, fileUri, data.file.mimeType)
                    }
            )
            else -> ShareResult.invalidData("All image (value = ${data.image}), video (value = ${data.video}) and text (value = ${data.text}) ${"are file (value = ${data.file}) "}are invalid.")
        }
    }

    /**
     * Downloads an external file on the IO dispatcher with [downloadShareFile], turns the downloaded file path into a
     * file provider [Uri] and passes it to [createSharingIntent].
     *
     * @param context The context used to create the file [Uri].
     * @param downloadShareFile A function that downloads the external file and returns its [DownloadFileResult].
     * @param createSharingIntent A function that takes the downloaded file [Uri] and shares it.
     *
     * @return the result of [createSharingIntent], or a failed result with the download error message.
     */
    protected suspend fun shareRemoteFile(context: Context,
                                          downloadShareFile: () -> DownloadFileResult,
                                          createSharingIntent: (Uri) -> ShareResult): ShareResult {

        // The download blocks, so it runs on the IO dispatcher. runInterruptible makes cancelling
        // the coroutine interrupt that blocking call. The intent is then built back on the
        // caller's dispatcher.
        return when (val result = withContext(Dispatchers.IO) { runInterruptible { downloadShareFile() } }) {
            is DownloadFileResult.Success ->
                createSharingIntent(SharingUtils.getFileUri(context, fileDownloadConfig.fileProviderAuthority, result.filePath))
            is DownloadFileResult.Failed ->
                ShareResult.failed(result.errorMessage)
        }
    }
}
