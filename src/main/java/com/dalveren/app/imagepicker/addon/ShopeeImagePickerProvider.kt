/*
 * Implements ImagePicker by launching a picker activity and suspending the caller until its result
 * comes back, and adds helpers that load scaled bitmaps, save them as JPEG files, encode them as
 * base64 data URIs and find the newest MediaStore image. pickImages first settles the source
 * (camera or gallery), asking the user through a list dialog when the ShowType is SELECTION. It
 * then registers a resolution filter, merges two intent builders into one intent, starts it and
 * stores the continuation in pendingContinuation. The host must forward onActivityResult, which
 * resumes that continuation and clears it; a second pick started before the result arrives
 * replaces the stored one.
 */
package com.dalveren.app.imagepicker.addon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.addon.imagepicker.ImagePickResult
import com.dalveren.addon.imagepicker.ImagePicker
import com.dalveren.addon.imagepicker.ImagePickerData
import com.dalveren.addon.imagepicker.ImagePickerData.ShowType
import com.dalveren.addon.imagepicker.ImageDataResult
import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.manager.image.gallery.utils.ImageSize
import com.dalveren.app.manager.image.gallery.utils.ImageUtils2
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.react.util.image.ReactPhotoProxyActivity_
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.MessageUtils
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ShopeeImagePickerProvider : ImagePicker {
    // Resumed from onActivityResult once the picker screen returns.
    private var pendingContinuation: CancellableContinuation<ImagePickResult<List<ImageDataResult>>>? = null

    /**
     * Stores the filter under the same string that pickImages passes as filterKey, so the picker
     * screen can find it; pickImages calls this before starting the activity.
     */
    private fun registerFilter(data: ImagePickerData) {
        val minWidth = data.imageOption.minWidth
        val minHeight = data.imageOption.minHeight
        MessageUtils.setFilter("IMAGE_BRIDGE_FILTER", ResolutionFilter(minWidth, minHeight))
    }

    /**
     * Compression runs on the Default dispatcher because it is CPU work; NO_WRAP keeps the base64
     * on one line so the data URI holds no line breaks.
     */
    private suspend fun convertBitmapToBase64(bitmap: Bitmap, quality: Int): String {
        return withContext(Dispatchers.Default) {
            val bytes = ImageProcessor.getInstance().compressToJpegBytes(bitmap, quality)
            StringBuffer()
                .append("data:image/jpeg;base64,")
                .append(Base64.encodeToString(bytes, Base64.NO_WRAP))
                .toString()
        }
    }

    /**
     * Returns an empty string instead of throwing when the bitmap cannot be loaded; otherwise
     * returns the absolute path of the saved JPEG.
     */
    override suspend fun saveImageFromUri(imageUri: Uri, tnWidth: Int, tnHeight: Int, tnQuality: Int): String {
        val bmp = loadThumbnail(imageUri, tnWidth, tnHeight) ?: return ""
        return saveBitmap(bmp, tnQuality)
    }

    override suspend fun pickImages(
        activity: Activity,
        imagePickerData: ImagePickerData
    ): ImagePickResult<List<ImageDataResult>> {
        // A null result means the dialog was cancelled, which is reported as success with no
        // images rather than as an error.
        val selectedIsCamera =
            showSourceDialog(activity, imagePickerData.showType)
                ?: return ImagePickResult.Success(emptyList())

        return suspendCancellableCoroutine { continuation ->
            val isInstagram = !selectedIsCamera && imagePickerData.isSelectFromInstagram
            val isGallery = !selectedIsCamera && !imagePickerData.isSelectFromInstagram
            // A maxCount of 0 is sent as 1, so a single image is picked by default.
            val photoProxyBuilder = PhotoProxyActivity_.intent(activity)
                .selectFromGallery(isGallery)
                .selectFromInstagram(isInstagram)
                .takePhoto(selectedIsCamera)
                .allowPreview(imagePickerData.isAllowPreview)
                .cropCameraPhoto(selectedIsCamera && imagePickerData.isAllowCrop)
                .maxCount(if (imagePickerData.maxCount != 0) imagePickerData.maxCount else 1)
                .allowCrop(imagePickerData.isAllowCrop)
                .filterKey(IMAGE_BRIDGE_FILTER)
                .allowEdit(imagePickerData.isAllowEdit)

            registerFilter(imagePickerData)

            imagePickerData.cropRatio.let {
                photoProxyBuilder.cropRatioWidth(it.width).cropRatioHeight(it.height)
            }

            val reactPhotoProxyBuilder = ReactPhotoProxyActivity_.intent(activity).apply {
                width(imagePickerData.imageOption.width)
                height(imagePickerData.imageOption.height)
                quality(imagePickerData.imageOption.quality)
            }

            // The launched intent is the react proxy one, which carries width, height and quality;
            // the photo proxy options are copied into it as extras.
            val nextIntent = reactPhotoProxyBuilder.get().apply {
                putExtras(photoProxyBuilder.get())
            }

            activity.startActivityForResult(nextIntent, REQUEST_CODE_PICK_IMAGE)

            // The continuation is kept so that onActivityResult can resume it once the picker
            // screen returns.
            this.pendingContinuation = continuation
        }
    }

    override suspend fun getRecentImage(context: Context, creationTimeLimit: Int): ImagePickResult<ImageDataResult> {
        return withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DESCRIPTION,
                MediaStore.Images.Media.DATA
            )
            // Cutoff time in seconds; for example, with the current time at 1000 and a limit of
            // 300, only images added after 700 match.
            val duration = BBTimeHelper.getCurrentSeconds() - creationTimeLimit
            val timeSelection = "${MediaStore.Images.Media.DATE_ADDED} > $duration"
            // Drops images whose description is "photo by shopee" in any letter case, but keeps
            // images with no description, since comparing NULL with <> does not yield true.
            val selection =
                "(lower(${MediaStore.Images.Media.DESCRIPTION}) <> 'photo by shopee' OR description IS NULL) AND $timeSelection"
            // A limit of zero or less removes the whole selection, the description filter
            // included, so every image is queried.
            val withLimitSelection = if (creationTimeLimit > 0) {
                selection
            } else {
                null
            }
            // The rows are sorted by DATE_ADDED in descending order, so the first row is the
            // newest match.
            val cursor = context.contentResolver
                .query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    withLimitSelection,
                    null,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC"
                )
            cursor.use {
                when {
                    cursor == null -> {
                        ImagePickResult.Error("Failed to query images")
                    }

                    cursor.count == 0 -> {
                        cursor.close()
                        ImagePickResult.Error("No images found")
                    }

                    else -> {
                        cursor.moveToFirst()
                        val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                        val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                        cursor.close()
                        // MediaStore can report 0 for width or height; in that case the size is
                        // decoded from the file at the path.
                        val size = if (width != 0 && height != 0) {
                            ImageSize(width, height)
                        } else {
                            ImageUtils2.decodeImageSize(path)
                        }
                        ImagePickResult.Success(
                            ImageDataResult(
                                path,
                                size.width,
                                size.height
                            )
                        )
                    }
                }
            }
        }
    }

    override suspend fun loadThumbnail(uri: Uri?, width: Int, height: Int): Bitmap? {
        return ImageProcessor.getInstance().loadScaledBitmap(uri, width, height)
    }

    /**
     * Returns null when the bitmap cannot be loaded; otherwise returns a base64 JPEG data URI.
     */
    private suspend fun getImageBase64FromUri(
        imageUri: Uri,
        width: Int,
        height: Int,
        quality: Int
    ): String? {
        val bmp = loadThumbnail(imageUri, width, height) ?: return null
        return convertBitmapToBase64(bmp, quality)
    }

    override suspend fun saveBitmap(bitmap: Bitmap, quality: Int): String {
        return withContext(Dispatchers.IO) {
            // The file is named after the current time in milliseconds and placed in the app image
            // directory.
            val output = File(BBPathManager.getInstance().getImageDir() + System.currentTimeMillis() + ".jpg")
            try {
                FileOutputStream(output).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                }
            } catch (e: Exception) {
                // Removes the partly written file and then rethrows, so the caller sees the
                // failure and no broken JPEG is left behind.
                output.delete()
                throw e
            }
            output.absolutePath
        }
    }

    /**
     * Returns true for camera, false for gallery and null when the user cancels the dialog.
     */
    private suspend fun showSourceDialog(context: Context, type: ShowType): Boolean? {
        return when (type) {
            ShowType.CAMERA -> true
            ShowType.GALLERY -> false
            ShowType.SELECTION -> {
                // Suspends until one of the two listeners resumes the continuation from the
                // dialog.
                suspendCancellableCoroutine { continuation ->
                    DialogHelper.showListDialog(
                        context,
                        arrayOf(
                            ResourceHelper.string(R.string.sp_bt_camera),
                            ResourceHelper.string(R.string.sp_label_gallery)
                        ),
                        ItemSelectListener(continuation),
                        CancelListener(continuation)
                    )
                }
            }
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // The !! throws if the result intent has no IMAGE_DIMENSION_DATA list.
                val data = intent.getParcelableArrayListExtra<ImageData>("IMAGE_DIMENSION_DATA")!!
                val selectedImages = data.map { imageData ->
                    ImageDataResult(imageData.uri, imageData.width, imageData.height)
                }
                this.pendingContinuation?.resume(ImagePickResult.Success(selectedImages))
            } else {
                // A cancelled or empty result resumes the caller with an error that carries no
                // message.
                this.pendingContinuation?.resume(ImagePickResult.Error(null))
            }
            // Cleared so that a later result with the same request code cannot resume the same
            // continuation again.
            this.pendingContinuation = null
        }
    }

    private class CancelListener(
        private val continuation: CancellableContinuation<Boolean?>
    ) : DialogHelper.CancelCallback {
        override fun onCancel() {
            continuation.resume(null)
        }
    }

    private class ItemSelectListener(private val continuation: CancellableContinuation<Boolean?>) :
        DialogHelper.ItemSelectCallback {
        override fun onItemSelected(
            dialog: MaterialDialog,
            view: View,
            position: Int,
            text: CharSequence
        ) {
            // Positions follow the order of the options array in showSourceDialog: 0 is camera and
            // 1 is gallery; any other position leaves the caller suspended.
            when (position) {
                0 -> {
                    continuation.resume(true)
                }

                1 -> {
                    continuation.resume(false)
                }

                else -> Unit
            }
        }
    }

    class ResolutionFilter(private val minWidth: Int, private val minHeight: Int) :
        MessageUtils.Filter {
        override fun getErrorMessage(): String {
            return ResourceHelper.string(R.string.error_image_resolution, minWidth, minHeight)
        }

        /**
         * An image passes when both sides reach the minimum, or when both sides are unknown (0).
         * With a minimum of 300x300, a 400x200 image fails and a 0x0 image passes.
         */
        override fun filter(item: GalleryItemInfo): Boolean {
            return (minWidth <= item.width && minHeight <= item.height) ||
                (item.width == 0 && item.height == 0)
        }
    }

    private companion object {
        /**
         * Request code that onActivityResult matches to pick out this picker's result.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 75
        private const val IMAGE_BRIDGE_FILTER = "IMAGE_BRIDGE_FILTER"
    }
}
