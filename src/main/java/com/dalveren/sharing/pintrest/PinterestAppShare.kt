/*
 * Shares an image, with an optional description, to the Pinterest app. The image is written to a
 * file by SharingUtils.downloadShareImage on the IO dispatcher and turned into a content URI
 * through the configured file provider authority. That URI is then sent in an ACTION_SEND intent
 * aimed at the package. A failed download returns a failed result before any intent is built.
 */
package com.dalveren.sharing.pintrest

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

class PinterestAppShare(private val fileDownloadConfig: FileDownloadConfig) : PackageShare<PinterestAppShareData>("com.pinterest") {

    override fun getDataClass(): Class<PinterestAppShareData> = PinterestAppShareData::class.java

    /**
     * Data is valid when the image has a non-empty URL or a non-empty Base64 string; a null image
     * fails both checks.
     */
    override fun isValidData(data: PinterestAppShareData): Boolean = 
        if (data.image?.imageUrl.isNullOrEmpty() == false || data.image?.imageBase64.isNullOrEmpty() == false) true
        else false

    override suspend fun shareValidData(activity: Activity, data: PinterestAppShareData): ShareResult {
        var fileUri: Uri? = null

        data.image?.let { shareImage ->
            when (val file = withContext(Dispatchers.IO) { runInterruptible { SharingUtils.downloadShareImage(activity, shareImage, fileDownloadConfig) } }) {
                is DownloadFileResult.Failed -> return ShareResult.failed(file.errorMessage)
                is DownloadFileResult.Success -> fileUri = SharingUtils.getFileUri(activity, fileDownloadConfig.fileProviderAuthority, file.filePath)
            }
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.`package` = packageName
        intent.putExtra("com.pinterest.EXTRA_DESCRIPTION", data.text)
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        intent.type = "image/*"
        activity.startActivity(intent)

        return ShareResult.success()
    }

}
