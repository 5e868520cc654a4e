/*
 * Samples frames from a video file at a fixed interval and hands them to a consumer through a
 * bounded queue. start reads the video track duration with MediaExtractor, then opens either
 * FastFrameExtractor or the FFmpeg retriever and asks it for one frame per interval. Each bitmap
 * from the callbacks is wrapped as a BitmapFrame and offered to the 16-slot queue while the state
 * is extracting. The consumer loops on hasFrames and nextFrame, and calls release last to stop
 * queuing and recycle bitmaps still waiting. An instance starts only once, from idle.
 */
package com.dalveren.sz.mediasdk.function.detect.processor

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.videorecorder.fastextractor.FastFrameExtractor
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class VideoDecodeProcessor {
    /**
     * start sets only one of these two, chosen by canUseFastExtractor.
     */
    private var fastExtractor: FastFrameExtractor? = null
    private var ffmpegRetriever: FfmpegMediaMetadataRetriever? = null
    /**
     * Duration of the last video track found, in ms; it stays 0 when there is no video track,
     * which makes extraction finish at once with no frames.
     */
    private var durationMs: Long = 0
    // 0: idle, 2: extracting, 3: error, 4: finished, 5: released
    @Volatile
    private var state: Int = 0
    /**
     * offer on this 16-slot queue never waits: a frame offered while it is full is dropped and its
     * bitmap recycled by the callback, so a slow consumer loses frames rather than holding up the
     * callback.
     */
    private val frameQueue = LinkedBlockingDeque<BitmapFrame>(16)

    /**
     * Sampling interval used when start gets none; start overwrites it with the interval it is
     * given.
     */
    private var frameIntervalMs = 1 * 1000
    private var metadataParsed = true

    /**
     * KEY_DURATION is in microseconds and is stored in ms, e.g. 12,345,000 us becomes 12,345 ms.
     * finally releases the extractor even when setDataSource throws, and the exception then
     * reaches start.
     */
    private fun parseVideoTrack(videoPath: String): Boolean {
        val mMetadataRetriever = MediaExtractor()
        try {
            mMetadataRetriever.setDataSource(videoPath)
            val trackNum = mMetadataRetriever.trackCount
            for (i in 0 until trackNum) {
                val format = mMetadataRetriever.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                // Matches any MIME type containing video, such as video/avc.
                if (mime?.contains("video") == true) {
                    durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000
                }
            }
        } finally {
            mMetadataRetriever.release()
        }
        return true
    }


    /**
     * The fast path needs API 17 or later plus parsed metadata; otherwise start falls back to the
     * FFmpeg retriever.
     */
    private fun canUseFastExtractor(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && metadataParsed
    }

    /**
     * Requests evenly spaced frames over the whole file. It does nothing while already extracting
     * or after release, and it sets the error state when no retriever was opened.
     */
    private fun extractWithFfmpeg(timeIntervalMs: Int) {
        if (state == 2 || state == 5) {
            return
        }
        val ffmpegRetriever = this.ffmpegRetriever
        if (ffmpegRetriever == null) {
            state = 3
            return
        }
        // Frame count is the duration divided by the interval, rounded up: 10,500 ms at 1000 ms
        // gives ceil(10.5) = 11 frames, while 800 ms gives 1, which finishes at once with an empty
        // queue.
        val count = ceil(durationMs.toFloat() / timeIntervalMs)
        if (count <= 1) {
            state = 4
            return
        }
        // The state has to read 2 before the request is made, because the callback queues bitmaps
        // only while it does.
        state = 2
        var bitmapCount = 0
        val start = System.currentTimeMillis()
        // The range end is passed in microseconds, hence durationMs * 1000.
        ffmpegRetriever.getFrameInternal(0, durationMs * 1000, count.toInt(), 300, 300, object: FfmpegMediaMetadataRetriever.OnBitmapAvaiable{

            override fun onBitmap(bitmap: Bitmap?, pos: Int, timestampUs: Long, videoFrames: Int, audioFrames: Int): Boolean {
                bitmapCount++
                if (bitmap != null) {
                    if (state == 2) {
                        // The timestamp is turned from microseconds into ms. When the queue is
                        // full the bitmap is recycled here, because nothing else holds it.
                        if (!frameQueue.offer(BitmapFrame(bitmap, timestampUs / 1000)) && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    } else {
                        // After release or an error no consumer will take the frame, so its bitmap
                        // is recycled at once.
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                }
                return true
            }

            override fun onError(msg: String?) {
                // The error state still lets nextFrame drain frames already queued.
                state = 3
            }

            override fun onDone(captureDuration: Long) {
                // The finished state makes hasFrames turn false once the queue empties.
                state = 4
                MediaLog.i("SSZVideoDecodeProcessor", "capture finished  cost:${System.currentTimeMillis() - start}  recordCost:$captureDuration  bitmapCount:$bitmapCount")
            }


        })
    }

    /**
     * Same flow as extractWithFfmpeg, but through FastFrameExtractor and with a debug log of the
     * gap between callbacks.
     */
    private fun extractWithFastExtractor(timeIntervalMs: Int) {
        if (state == 2 || state == 5) {
            return
        }
        val fastExtractor = this.fastExtractor
        if (fastExtractor == null) {
            state = 3
            return
        }
        val count = ceil(durationMs.toFloat() / timeIntervalMs)
        if (count <= 1) {
            state = 4
            return
        }
        state = 2
        var bitmapCount = 0
        val start = System.currentTimeMillis()
        var tempTime = System.currentTimeMillis()
        fastExtractor.getFrames(0, durationMs * 1000, count.toInt(), 300, 300, object: FastFrameExtractor.OnBitmapCallback {
            override fun onBitmap(bitmap: Bitmap?, pos: Int, timestampUs: Long, videoFrames: Int, audioFrames: Int): Boolean {
                // tempTime holds the previous callback's time, so the logged interval is the wall
                // time between consecutive frames; for the first frame it is measured from the
                // request.
                val tempTime2 = tempTime
                tempTime = System.currentTimeMillis()
                MediaLog.d("SSZVideoDecodeProcessor", "onBitmap interval:${tempTime - tempTime2}")
                bitmapCount++
                if (bitmap != null) {
                    if (state == 2) {
                        if (!frameQueue.offer(BitmapFrame(bitmap, timestampUs / 1000)) && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    } else {
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                }
                return true
            }

            override fun onError(msg: String?) {
                state = 3
            }

            override fun onDone(captureDuration: Long) {
                state = 4
                MediaLog.i("SSZVideoDecodeProcessor", "capture finished  cost:${System.currentTimeMillis() - start}  recordCost:$captureDuration  bitmapCount:$bitmapCount")
            }

        })

    }

    /**
     * Returns 0 once extraction was requested. Returns -2 if the processor already left idle, so
     * an instance runs once and never again after release. Returns -1 when a data source rejects
     * the path with IllegalArgumentException; other exceptions propagate to the caller.
     */
    fun start(videoPath: String, timeIntervalMs: Int = frameIntervalMs): Int {
        if (state != 0) {
            return -2
        }
        try {
            metadataParsed = parseVideoTrack(videoPath)
            frameIntervalMs = timeIntervalMs
            if (canUseFastExtractor()) {
                val extractor = FastFrameExtractor()
                extractor.setDataSource(videoPath)
                fastExtractor = extractor
                extractWithFastExtractor(frameIntervalMs)
            } else {
                val retriever = FfmpegMediaMetadataRetriever()
                retriever.setDataSource(videoPath)
                ffmpegRetriever = retriever
                extractWithFfmpeg(frameIntervalMs)
            }
            return 0
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * True while extraction runs, even with an empty queue, or while frames remain; after finish
     * or error it turns false once the queue is drained.
     */
    fun hasFrames(): Boolean {
        return state == 2 || frameQueue.size > 0
    }

    /**
     * During extraction it waits up to one second and returns null on timeout or interrupt, so
     * callers keep looping on hasFrames. After finish or error it returns queued frames without
     * waiting. In idle or released state it returns null.
     */
    fun nextFrame(): BitmapFrame? {
        // State is read once into a local so both branches act on the same value even if a
        // callback changes it in the meantime.
        val state = this.state
        if (state == 2) {
            try {
                return frameQueue.poll(1000, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        } else if (state == 4 || state == 3) {
            if (frameQueue.size > 0) {
                return frameQueue.poll()
            }
        }
        return null
    }

    /**
     * Setting state 5 first makes any later callback recycle its bitmap instead of queuing it.
     * Then both extractors are released and every queued bitmap is recycled; frames already taken
     * through nextFrame stay the caller's to recycle.
     */
    fun release() {
        state = 5
        // FastFrameExtractor is created only on API 17+, matching canUseFastExtractor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fastExtractor?.release()
        }
        fastExtractor = null
        ffmpegRetriever?.release()
        ffmpegRetriever = null
        while (!frameQueue.isEmpty()) {
            val frame = frameQueue.poll()
            if (frame != null) {
                frame.bitmap?.recycle()
            }
        }
        frameQueue.clear()
        fastExtractor = null
    }

}
