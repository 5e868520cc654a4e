/*
 * Checks email share data and sends it through an ACTION_SEND intent typed message/rfc822.
 * shareValidData downloads any image on the IO dispatcher and turns the saved file into a content
 * URI using the configured file provider authority. It then attaches the subject, text and stream
 * to the intent. A failed download ends the share with a failed result before any intent starts.
 */
package com.dalveren.sharing.email

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.Share
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class EmailShare(private val fileDownloadConfig: FileDownloadConfig) : Share<EmailShareData>() {
    override fun getDataClass() = EmailShareData::class.java

    /**
     * Data is valid when the image has a URL or base64 source, or the title or content is
     * non-empty; e.g. an empty title, null content and no image give false.
     */
    override fun isValidData(data: EmailShareData): Boolean {
        data.image?.let {
            if (!it.imageUrl.isNullOrEmpty() || !it.imageBase64.isNullOrEmpty()) {
                return true
            }
        }

        if (!data.title.isNullOrEmpty() || !data.content.isNullOrEmpty()) {
            return true
        }
        return false
    }

    override suspend fun shareValidData(activity: Activity, data: EmailShareData): ShareResult {

        var imageUri: Uri? = null
        // The takeIf repeats the source check, so an image with neither source is skipped and the
        // mail is sent without an attachment.
        data.image?.takeIf { !it.imageUrl.isNullOrEmpty() || !it.imageBase64.isNullOrEmpty() }?.let {
            // Download the image off the main thread so it can be attached to the mail
            val downloadResult = withContext(Dispatchers.IO) {
                // runInterruptible lets cancelling the calling coroutine interrupt the blocking
                // download.
                runInterruptible {
                    SharingUtils.downloadShareImage(activity, it, fileDownloadConfig)
                }
            }

            imageUri = when(downloadResult){
                is DownloadFileResult.Success -> {
                    SharingUtils.getFileUri(activity, fileDownloadConfig.fileProviderAuthority, downloadResult.filePath)
                }
                is DownloadFileResult.Failed -> {
                    // This returns from shareValidData itself, so no intent is started after a
                    // failed download.
                    return ShareResult.failed(downloadResult.errorMessage)
                }
            }
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "message/rfc822"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, data.title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, data.content)
        // imageUri is still null here when no usable image was given.
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        activity.startActivity(shareIntent)
        return ShareResult.success()
    }
}
