package com.dalveren.sz.mediasdk.ui.uti.compress.img

import android.content.Context
import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.CompressRequestAdapter
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressCallable
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.MediaConfigUtil
import com.dalveren.sz.mediasdk.util.MediaPathUtil
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Compresses the edit page's pictures, in order, on the calling (background) thread: each to a
 * JPEG of the job's picture quality and largest side in the job's folder, as the album's pictures
 * are. A video among them is compressed as [VideoCompressCallable] does. One result per media.
 */
class ImageCompressCallable(
    private val request: CompressRequestAdapter,
    private val context: Context
) : Callable<List<SSZMediaResultFile>> {

    override fun call(): List<SSZMediaResultFile> =
        request.entities.mapIndexed { index, entity ->
            if (entity.pictureType.startsWith("video")) {
                VideoCompressCallable.compressVideo(context, request.jobId, entity, index)
            } else {
                compressPicture(context, request.jobId, entity, index)
            }
        }

    companion object {
        private const val TAG = "ImageCompressCallable"

        /** The picture's result: its compressed file, none when it could not be written. */
        @JvmStatic
        fun compressPicture(
            context: Context,
            jobId: String,
            entity: MediaEditBottomBarEntity,
            index: Int
        ): SSZMediaResultFile {
            val start = System.currentTimeMillis()
            val result = SSZMediaResultFile()
            result.sourceIndex = index
            result.isVideo = false
            result.originalUri = FileUtils.filePathToFileUriString(entity.compressPath)
            entity.isProcessResult = false
            try {
                val helper = CompressHelper.Builder(context)
                    .setQuality(MediaConfigUtil.getPictureQuality(jobId))
                    .setFileName(UUID.randomUUID().toString().replace("-", "") + "_compress")
                    .setFormat(Bitmap.CompressFormat.JPEG)
                    .setDestDir(MediaPathUtil.getPrdDir(context, jobId))
                    .setMaxSize(MediaConfigUtil.getPictureMaxWidth(jobId))
                    .build()
                val file = helper.compressFile(File(ImageUtils.getOriginPath(entity.compressPath)))
                if (file != null && file.exists()) {
                    result.compressedUri = FileUtils.filePathToFileUriString(file.absolutePath)
                    entity.isProcessResult = true
                }
            } catch (e: Exception) {
                Logger2.logError(TAG, "compress picture ${entity.compressPath} failed", e)
            }
            result.compressConsuming = System.currentTimeMillis() - start
            return result
        }
    }
}
