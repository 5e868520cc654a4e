package com.dalveren.sz.mediasdk.ui.uti.compress.video

import android.content.Context
import android.text.TextUtils
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.media.MediaFileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressAudioUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.CompressRequestAdapter
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressCallable
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Compresses the edit page's videos, in order, on the calling (background) thread: each through
 * [VideoCompressTask] (its part, with the edits the request put on it; one retry), waiting for its
 * end. A picture among them is compressed as [ImageCompressCallable] does. One result per media.
 */
class VideoCompressCallable(
    private val jobId: String,
    private val request: CompressRequestAdapter,
    private val context: Context
) : Callable<List<SSZMediaResultFile>> {

    override fun call(): List<SSZMediaResultFile> =
        request.entities.mapIndexed { index, entity ->
            if (entity.pictureType.startsWith("video")) {
                compressVideo(context, jobId, entity, index)
            } else {
                ImageCompressCallable.compressPicture(context, jobId, entity, index)
            }
        }

    companion object {

        /**
         * The video's result, as the album's compress gives it: the file and its cover (both, or
         * neither when it failed), the duration of the part, its size, bit rate, frame rate and the
         * original sound's file.
         */
        @JvmStatic
        fun compressVideo(
            context: Context,
            jobId: String,
            entity: MediaEditBottomBarEntity,
            index: Int
        ): SSZMediaResultFile {
            val start = System.currentTimeMillis()
            val params = VideoCompressParams(entity, jobId)
            params.resultCode = index
            val done = CountDownLatch(1)
            var outputPath: String? = null
            var coverPath: String? = null
            VideoCompressTask.launch(context, params) { _, path, cover, _ ->
                outputPath = path
                coverPath = cover
                done.countDown()
            }
            done.await()

            val result = SSZMediaResultFile()
            result.sourceIndex = index
            result.isVideo = true
            result.hasEdit = entity.hasCompressEdit()
            result.originalUri = FileUtils.filePathToFileUriString(entity.compressPath)
            result.compressConsuming = System.currentTimeMillis() - start
            result.videoDuration = params.endTime - params.startTime
            entity.isProcessResult = false
            if (!TextUtils.isEmpty(outputPath) && !TextUtils.isEmpty(coverPath)) {
                result.compressedUri = FileUtils.filePathToFileUriString(outputPath)
                result.compressedVideoCoverUri = FileUtils.filePathToFileUriString(coverPath)
                entity.isProcessResult = true
            }
            MediaFileUtils.getMediaMetadata(ImageUtils.getOriginPath(result.compressedUri))?.let {
                result.outputVideoWidth = it.width
                result.outputVideoHeight = it.height
            }
            result.videoBitrate = entity.videoBitrate
            result.videoFps = entity.videoFps
            val audioPath = entity.originalVideoAudioPath
            CompressAudioUtils.fillOriginalAudioInfo(result, audioPath)
            if (!TextUtils.isEmpty(audioPath) && File(audioPath).exists()) {
                result.originalVideoAudioPath = audioPath
                result.originalVideoAudioBitRate = MediaUtils.getBitRate(audioPath)
                result.originalVideoAudioDuration = MediaAudioUtil.getDuration(audioPath)
            }
            if (entity.audioTrackMap.isNotEmpty()) {
                result.setAudioTrackMap(entity.audioTrackMap)
            }
            return result
        }
    }
}
