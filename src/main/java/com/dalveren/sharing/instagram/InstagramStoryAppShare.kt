/*
 * Shares one image or video to an Instagram story. It checks that some media is present, downloads
 * it off the main thread, and turns the saved file into a content Uri through the configured file
 * provider authority. It then launches the ADD_TO_STORY intent with that Uri and the optional
 * link. When both image and video are set, the image wins and the video is ignored. A failed
 * download becomes a failed ShareResult and no intent is sent.
 */
package com.dalveren.sharing.instagram

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.PackageShare
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class InstagramStoryAppShare(
    private val fileDownloadConfig: FileDownloadConfig
) : PackageShare<InstagramStoryAppShareData>("com.instagram.android") {
    override fun getDataClass(): Class<InstagramStoryAppShareData> {
        return InstagramStoryAppShareData::class.java
    }

    override fun isValidData(data: InstagramStoryAppShareData): Boolean {
        // Data is valid when at least one media item is present; linkUrl is not required.
        return data.image != null || data.video != null
    }

    override suspend fun shareValidData(
        activity: Activity,
        data: InstagramStoryAppShareData
    ): ShareResult {
        // Branch order matters: image is checked first, so video is used only when image is null,
        // and the else branch is reached only when both are null.
        return when {
            data.image != null -> {
                // withContext(Dispatchers.IO) moves the blocking download off the caller's thread,
                // and runInterruptible lets coroutine cancellation interrupt that blocking call.
                val filePath = withContext(Dispatchers.IO) {
                    runInterruptible {
                        SharingUtils.downloadShareImage(activity, data.image, fileDownloadConfig)
                    }
                }
                when (filePath) {
                    is DownloadFileResult.Success -> {
                        sendToStory(
                            activity,
                            SharingUtils.getFileUri(
                                activity,
                                fileDownloadConfig.fileProviderAuthority,
                                filePath.filePath
                            ),
                            "image/*",
                            data.linkUrl
                        )
                        // Success is reported once startActivity returns, so it means the story
                        // intent was launched; nothing here waits for a result from Instagram.
                        ShareResult.success()
                    }
                    is DownloadFileResult.Failed -> {
                        ShareResult.failed(filePath.errorMessage)
                    }
                }
            }
            data.video != null -> {
                val filePath = withContext(Dispatchers.IO) {
                    runInterruptible {
                        // Unlike the image path, the video download receives only the URL and the
                        // config, not the activity.
                        SharingUtils.downloadFile(data.video.videoUrl, fileDownloadConfig)
                    }
                }
                when (filePath) {
                    is DownloadFileResult.Success -> {
                        sendToStory(
                            activity,
                            SharingUtils.getFileUri(
                                activity,
                                fileDownloadConfig.fileProviderAuthority,
                                filePath.filePath
                            ),
                            "video/*",
                            data.linkUrl
                        )
                        ShareResult.success()
                    }
                    is DownloadFileResult.Failed -> {
                        ShareResult.failed(filePath.errorMessage)
                    }
                }
            }
            else -> {
                ShareResult.error("Both image (value = ${data.image}) and video (value = ${data.video}) are invalid.")
            }
        }
    }

    private fun sendToStory(activity: Activity, uri: Uri, mimeType: String, contentUrl: String?) {
        val intent = Intent("com.instagram.share.ADD_TO_STORY")
        intent.type = mimeType
        intent.setDataAndType(uri, mimeType)
        // Grants the receiving app temporary read access to the content Uri; without it the target
        // could not open the file served by the file provider.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The link is passed as the content_url extra and may be null when no link was supplied.
        intent.putExtra("content_url", contentUrl)
        activity.startActivity(intent)
    }
}
