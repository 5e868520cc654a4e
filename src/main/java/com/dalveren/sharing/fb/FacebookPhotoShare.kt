/*
 * Shares one image to Facebook as photo content, bound to the package given to PackageShare.
 * isValidData requires an image with a non-empty URL or base64 string. shareValidData then fetches
 * a bitmap off the main thread and, on success, wraps it in single-photo content shown through the
 * share dialog. A failed download, or an exception from the dialog, becomes a failed result
 * carrying its message.
 */
package com.dalveren.sharing.fb

import android.app.Activity

import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.dalveren.sharing.PackageShare
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.DownloadBitmapResult
import com.dalveren.sharing.model.ShareResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

internal class FacebookPhotoShare : PackageShare<FacebookPhotoData>("com.facebook.katana") {
    override fun getDataClass() = FacebookPhotoData::class.java

    override fun isValidData(data: FacebookPhotoData): Boolean {
        return if (data.image != null && (data.image!!.imageUrl?.isNotEmpty() == true
                        || data.image!!.imageBase64?.isNotEmpty() == true)) {
            true
        } else false
    }

    override suspend fun shareValidData(activity: Activity, data: FacebookPhotoData): ShareResult {
        // The download runs on the IO dispatcher inside runInterruptible, so cancelling the
        // coroutine interrupts the blocking fetch. A null image yields a Failed result instead of
        // throwing.
        val downloadResult = withContext(Dispatchers.IO) {
            runInterruptible {
                data.image?.let { imageData ->
                    SharingUtils.downloadBitmap(activity, imageData)
                } ?: DownloadBitmapResult.Failed("Image is null.")
            }
        }

        return when(downloadResult) {
            is DownloadBitmapResult.Success -> {
                val bitmap = downloadResult.bitmap

                val sharePhoto = SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build()

                val photoContent = SharePhotoContent.Builder()
                        .addPhoto(sharePhoto)
                        .build()

                val shareDialog = ShareDialog(activity)
                // Exceptions from canShow or show are caught and returned as failed with the
                // exception message, which may be null.
                try {
                    if (ShareDialog.canShow(SharePhotoContent::class.java)) {
                        shareDialog.show(photoContent)
                        ShareResult.success()
                    } else {
                        ShareResult.unsupported()
                    }
                } catch (e: Exception) {
                    ShareResult.failed(e.message)
                }
            }
            is DownloadBitmapResult.Failed -> ShareResult.failed(downloadResult.errorMessage)
        }
    }
}
