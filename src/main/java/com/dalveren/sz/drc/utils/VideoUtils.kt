/*
 * Reads video metadata with the platform's MediaMetadataRetriever and MediaExtractor. Duration and
 * upload stats are read on the calling thread. The cover frame is taken in a Bolts background
 * task, saved through FileUtils2 and returned as a file path. Each method releases its native
 * readers in finally, and failures are logged and answered with fallback values instead of being
 * thrown.
 */
package com.dalveren.sz.drc.utils

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import bolts.Task
import com.dalveren.sz.drc.interfaces.ResultCallback
import com.dalveren.video.feedvideolibrary.upload.UploadStats
import java.util.concurrent.Callable

class VideoUtils {
    companion object {
        fun getVideoCoverAsync(videoPath: String, callback: ResultCallback<String>?) {
            Task.callInBackground(VideoCoverTask(videoPath, callback))
        }

        /**
         * Returns the duration in milliseconds. It returns 0 when the file cannot be read or has
         * no duration, because the null metadata throws inside the try.
         */
        fun getVideoDuration(videoPath: String): Long {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                val metaDuration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                return metaDuration!!.toLong()
            } catch (e: Exception) {
                DrcLogger.logError("VideoUtils", "getVideoDuration: exception = $e message = ${e.message}")
                return 0
            } finally {
                retriever.release()
            }
        }

        /**
         * Fields are filled in order, so an exception partway through leaves the later fields at
         * their UploadStats defaults while the earlier ones stay set.
         */
        fun getVideoInfo(videoPath: String): UploadStats {
            val stats = UploadStats()
            val metaRetriever = MediaMetadataRetriever()
            val extractor = MediaExtractor()
            try {
                metaRetriever.setDataSource(videoPath)
                extractor.setDataSource(videoPath)
                stats.videoWidth = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                stats.videoHeight = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                stats.duration = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                stats.videoBitrate = Integer.valueOf(metaRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_BITRATE))
                // This fallback frame rate is used when no video track declares one; the last
                // video track that declares a frame rate wins.
                stats.fps = 25
                for (index in 0 until extractor.trackCount) {
                    val trackFormat = extractor.getTrackFormat(index)
                    val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                    if (mime!!.startsWith("video/") &&
                        trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                    ) {
                        stats.fps = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
                    }
                }

            } catch (e: Exception) {
                DrcLogger.logError("VideoUtils", "getVideoInfo: exception = $e message = ${e.message}")
            }finally {
                extractor.release()
                metaRetriever.release()
            }
            return stats
        }

        /**
         * Runs on the Bolts background pool, so the callback is called off the main thread.
         * Failures, including Errors caught as Throwable, still end in onSuccess with an empty
         * path.
         */
        private class VideoCoverTask(
            private val videoPath: String,
            private val callback: ResultCallback<String>?
        ) : Callable<Unit?> {

            override fun call(): Unit? {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(videoPath)
                    val bitmap = retriever.frameAtTime
                    // A missing frame also gives an empty path, so callers cannot tell it apart
                    // from a failure.
                    val imgPath = if (bitmap != null) {
                        FileUtils2.saveBitmapToFile(bitmap)
                    } else {
                        ""
                    }
                    return callback?.onSuccess(imgPath)
                } catch (e: Throwable) {
                    DrcLogger.logError(
                        "VideoUtils",
                        "getCover: throwable = $e message = ${e.message}"
                    )
                    return callback?.onSuccess("")
                } finally {
                    retriever.release()
                }
            }
        }
    }
}
