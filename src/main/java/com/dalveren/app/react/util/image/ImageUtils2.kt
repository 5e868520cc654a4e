/*
 * Loads and saves images and transcodes videos; every file it writes is named by the current time
 * in milliseconds under the BBPathManager path. loadScaledImage decodes a URI into a
 * center-cropped bitmap and hands it to saveBitmapAsJpeg. getImageSize reads only the image
 * bounds. compressVideo reads the frame size from a full-screen thumbnail and fits the longer side
 * to config.maxSize. It rounds both sides down to even numbers and swaps them for 90 or 270 degree
 * videos. It then runs FfmpegController and blocks until the shell callback reports an exit code
 * through a one-slot queue.
 */
package com.dalveren.app.react.util.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.VideoConfig
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.upload.data.UploadVideo
import com.dalveren.app.util.ImageLoaderUtil
import org.ffmpeg.android.Clip
import org.ffmpeg.android.FfmpegController
import org.ffmpeg.android.ShellUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ArrayBlockingQueue

object ImageUtils2 {
    @JvmStatic
    fun loadScaledImage(uri: Uri, width: Int = SpacingConstants.DEFAULT_IMAGE_SIZE, height: Int = SpacingConstants.DEFAULT_IMAGE_SIZE): File {
        val creator = ImageLoaderUtil.getShopeeImageLoader2().createLoader(ShopeeApplication.get()).asBitmap().centerCrop()
        creator.loadUri(uri)
        creator.overrideSize(width, height)
        // The loader result is cast straight to Bitmap, so any other result type throws
        // ClassCastException here.
        val bitmap = creator.getResult() as Bitmap
        return saveBitmapAsJpeg(bitmap)
    }

    @JvmStatic
    fun getImageSize(uri: Uri): Pair<Int, Int> {
        val context = ShopeeApplication.get().applicationContext
        val inputStream = context.contentResolver.openInputStream(uri)
        // decode only the bounds, no pixel data
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Because inJustDecodeBounds is set, only outWidth and outHeight are filled, and
        // BitmapFactory leaves them at -1 when the stream cannot be decoded.
        BitmapFactory.decodeStream(inputStream, null, options)
        val size = Pair(options.outWidth, options.outHeight)
        inputStream?.close()
        return size
    }

    @JvmStatic
    fun isRotatedVideo(path: String): Boolean {
        val metaRetriever = MediaMetadataRetriever()
        metaRetriever.setDataSource(path)
        var isRotated: Boolean
        try {
            // The rotation key exists only from API 17, so older devices report 0 and count as not
            // rotated; missing metadata makes !! throw, and the catch below turns that into false.
            val rotation: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!.toInt()
            } else {
                0
            }
            // Only 90 and 270 exchange the display axes; a 180 degree video keeps its width and
            // height.
            isRotated = rotation == 90 || rotation == 270
        } catch (e: Exception) {
            isRotated = false
        }
        metaRetriever.release()
        return isRotated
    }

    @JvmStatic
    fun renameWithTimestamp(filePath: String): File {
        val oldFile = File(filePath)
        // The directory and extension are kept and only the base name changes, for example
        // clip.mp4 becomes <millis>.mp4 in the same folder.
        val newFile = File(oldFile.parent, "${System.currentTimeMillis()}.${oldFile.extension}")
        oldFile.renameTo(newFile)
        return newFile
    }

    @JvmStatic
    fun saveBitmapAsJpeg(bitmap: Bitmap): File {
        val dirPath = BBPathManager.getInstance().path
        // The directory path is concatenated without a separator, so it must already end with one.
        val output = File("$dirPath${System.currentTimeMillis()}.jpg")
        val out = FileOutputStream(output)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        out.close()
        return output
    }

    @JvmStatic
    fun compressVideo(video: UploadVideo, config: VideoConfig): Boolean {
        // The one-slot queue carries the ffmpeg exit code from the shell callback to this thread,
        // which blocks on take below.
        val mq: ArrayBlockingQueue<Int> = ArrayBlockingQueue(1)
        val maxSize: Int = config.maxSize
        // The thumbnail is decoded only to learn the frame size and is recycled right after.
        val originBitmap = ThumbnailUtils.createVideoThumbnail(video.path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND) ?: return false
        val width = originBitmap.width
        val height = originBitmap.height

        originBitmap.recycle()

        var newWidth: Int
        var newHeight: Int
        if (width < height) {
            // portrait: limit the height to maxSize
            if (height > maxSize) {
                newHeight = maxSize
                // Example: a 1080x1920 frame with maxSize 1280 gives height 1280 and width 0.5625
                // * 1280 = 720.
                val widthRatio = (width / ( 1F * height)) * maxSize
                newWidth = widthRatio.toInt()
            } else {
                newWidth = width
                newHeight = height
            }
        } else {
            // landscape or square: limit the width to maxSize
            if (width > maxSize) {
                newWidth = maxSize
                val heightRatio = (height / (1F * width)) * maxSize
                newHeight = heightRatio.toInt()
            } else {
                newWidth = width
                newHeight = height
            }
        }
        // round both dimensions down to even numbers
        if (newWidth % 2 != 0) {
            newWidth -= 1
        }
        if (newHeight % 2 != 0) {
            newHeight -= 1
        }
        var ffmpegCommand = Clip(video.getPath())
        ffmpegCommand.startTime = video.startTime.toString()
        ffmpegCommand.duration = video.duration
        // For 90 or 270 degree rotation, the target width and height are exchanged before they are
        // set as width and height.
        if (isRotatedVideo(video.path)) {
            //swap
            val tmpHeight = newHeight
            newHeight = newWidth
            newWidth = tmpHeight
        }
        ffmpegCommand.width = newWidth
        ffmpegCommand.height = newHeight
        ffmpegCommand.crf = config.crf
        ffmpegCommand.frameRate = config.rate
        ffmpegCommand.preset = config.preset

        // The output goes into the same BBPathManager directory that FfmpegController is given as
        // its working directory.
        val outputPath = "${BBPathManager.getInstance().path}${System.currentTimeMillis()}.mp4"

        val ffmpeg = FfmpegController(ShopeeApplication.get(), File(BBPathManager.getInstance().path))
        ffmpeg.processVideo(ffmpegCommand, true, outputPath, object : ShellUtils.ShellCallback {
            override fun processComplete(i: Int) {
                mq.add(i)
            }

            override fun shellOut(shellLine: String) {
                Logger2.log("SHELL: $shellLine")
            }
        })
        val status = try {
            // An interrupt while waiting is treated as exit code -1, which counts as a failure.
            mq.take()
        } catch (e: InterruptedException) {
            -1
        }
        // On any nonzero code the method returns false and leaves outPath and status on the video
        // unchanged.
        if (status != 0) {
            return false
        }
        video.outPath = outputPath
        video.status = 1
        return true
    }
}
