/*
 * Shares one piece of content to the com.zing.zalo package, choosing among an image, a url, text
 * and a video. isValidData accepts the data when any one of them is present. shareValidData then
 * uses the first one present, in the order image, url, text, video. Images and videos are
 * downloaded on the IO dispatcher and turned into a content Uri through the configured file
 * provider authority, and the private helpers pass that Uri or the string to SharingUtils.
 */
package com.dalveren.sharing.zalo

import android.app.Activity
import android.net.Uri
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.PackageShare
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class ZaloMessageAppShare(private val fileDownloadConfig: FileDownloadConfig) : PackageShare<ZaloMessageAppShareData>("com.zing.zalo") {
    override fun getDataClass(): Class<ZaloMessageAppShareData> {
        return ZaloMessageAppShareData::class.java
    }

    /**
     * Non-empty text is enough on its own. Without text, the data passes if the image has a
     * non-empty imageUrl or imageBase64, the url is non-empty, or a video object exists. For
     * example, null text with an image whose two fields are empty and an empty url is valid only
     * when video is non-null.
     */
    override fun isValidData(data: ZaloMessageAppShareData): Boolean {
        return if (data.text.isNullOrEmpty()) {
            val image = data.image
            val isImageNotEmpty = if (image != null) {
                if (!image.imageUrl.isNullOrEmpty()) true
                else image.imageBase64.isNullOrEmpty().not()
            } else false
            isImageNotEmpty || data.url.isNullOrEmpty().not() || data.video != null
        } else {
            true
        }
    }

    /**
     * When the image branch is taken, data.url goes with the file as its text and data.text is
     * never used.
     */
    override suspend fun shareValidData(activity: Activity, data: ZaloMessageAppShareData): ShareResult {
        val image = data.image
        // This test matches isValidData, so an image whose imageUrl and imageBase64 are both empty
        // counts as absent and control falls through to the url, text and video branches.
        return if (image != null && (!image.imageUrl.isNullOrEmpty() || !image.imageBase64.isNullOrEmpty())) {
            when (
                val result = withContext(Dispatchers.IO) {
                    // runInterruptible lets cancelling the calling coroutine interrupt the
                    // blocking download.
                    runInterruptible {
                        SharingUtils.downloadShareImage(activity, image, fileDownloadConfig)
                    }
                }
            ) {
                is DownloadFileResult.Success -> shareFileWithText(
                    activity,
                    SharingUtils
                        .getFileUri(
                            activity,
                            fileDownloadConfig.fileProviderAuthority,
                            result.filePath
                        ),
                    data.url
                )
                is DownloadFileResult.Failed -> {
                    // A failed image download returns its error message and does not fall back to
                    // url or text.
                    ShareResult.failed(result.errorMessage)
                }
            }
        } else {
            // url comes before text, so when both are set only url is sent.
            val url = data.url
            if (!url.isNullOrEmpty()) {
                shareText(activity, url)
            } else {
                val text = data.text
                if (!text.isNullOrEmpty()) {
                    shareText(activity, text)
                } else {
                    val video = data.video
                    if (video != null) {
                        // A video is fetched by its videoUrl alone through downloadFile, whereas
                        // an image passes the whole ShareImage and the activity to
                        // downloadShareImage.
                        when (val result = withContext(Dispatchers.IO) {
                            runInterruptible {
                                SharingUtils.downloadFile(video.videoUrl, fileDownloadConfig)
                            }
                        }) {
                            is DownloadFileResult.Success -> shareFile(
                                activity,
                                SharingUtils
                                    .getFileUri(
                                        activity,
                                        fileDownloadConfig.fileProviderAuthority,
                                        result.filePath
                                    )
                            )
                            is DownloadFileResult.Failed -> {
                                ShareResult.failed(result.errorMessage)
                            }
                        }
                    } else {
                        // Reached only when image, url and text are all null or empty and video is null.
                        ShareResult.invalidData("All image (value = $image), text (value = ${data.text}) and url (value = ${data.url}) and video (value = ${data.video}) are invalid.")
                    }
                }
            }
        }
    }

    /**
     * text may be null, because data.url is passed on unchecked. The last argument is false, as in
     * shareText, while ZaloTimelineAppShare passes true.
     */
    private fun shareFileWithText(
        activity: Activity,
        fileUri: Uri,
        text: String?
    ): ShareResult {
        return SharingUtils
            .shareImageWithFeedFlag(
                activity, packageName, text, fileUri, false
            )
    }

    private fun shareText(
        activity: Activity,
        text: String
    ): ShareResult {
        return SharingUtils
            .shareTextWithFeedFlag(activity, packageName, text, false)
    }

    /**
     * shareVideoWithToken takes no text, so nothing goes along with a shared video.
     */
    private fun shareFile(
        activity: Activity,
        fileUri: Uri
    ): ShareResult {
        return SharingUtils
            .shareVideoWithToken(activity, packageName, fileUri)
    }
}
