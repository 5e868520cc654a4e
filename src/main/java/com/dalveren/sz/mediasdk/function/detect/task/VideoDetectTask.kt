/*
 * Runs human detection over frames sampled from a video. execute starts a VideoDecodeProcessor and
 * pulls frames until it runs dry or the task leaves state 1, detecting each frame and reporting it
 * to onResultDetected. It then releases the processor and delivers all collected results through
 * onFinished, unless the task was canceled. Each result is tagged as segment type 2 with its
 * 1-based decoded frame number and a flag for the last frame.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.SSZMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.VideoDetectParam
import com.dalveren.sz.mediasdk.function.detect.processor.VideoDecodeProcessor
import com.dalveren.sz.mediasdk.function.detect.utils.DetectBitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import java.nio.ByteBuffer
import java.util.LinkedList

class VideoDetectTask(
    mediaResource: VideoDetectParam,
    buffer: ByteBuffer?
) : BaseDetectTask<VideoDetectParam>(mediaResource, buffer) {
    override fun isRunning(): Boolean {
        return getTaskState() == 3
    }

    override fun isDone(): Boolean {
        return getTaskState() == 1
    }

    override fun isCanceled(): Boolean {
        return getTaskState() == 2
    }

    override fun execute() {
        if (getTaskState() != 0) {
            return
        }
        setTaskState(1)
        val path = getMediaResource().videoPath
        val processor = VideoDecodeProcessor()
        // A start failure marks the task finished without calling onFinished, so listeners hear
        // nothing for that video.
        if (processor.start(path) != 0) {
            setTaskState(3)
            return
        }
        // Counts every poll from -1, including timeouts that return null; after three polls it is
        // 2, which the log reports as total.
        var frameIndex = -1
        MediaLog.w("VideoDetectTask", "start video detect  videoPath:$path")
        val start = System.currentTimeMillis()
        val results = LinkedList<DetectResult>()

        var successCount = 0
        var decodedFrameCount = 0
        // isDone is true only in state 1, so a cancel, which sets state 2, ends the loop at the
        // next check.
        while (processor.hasFrames() && isDone()) {
            frameIndex++
            val frame = processor.nextFrame()
            if (frame == null) {
                continue
            }
            // Checked again after the poll, which can block up to one second, so a cancel during
            // that wait drops the frame.
            if (!isDone()) {
                break
            }
            // Recycled frames are skipped and not counted in decodedFrameCount.
            if (frame.bitmap.isRecycled) {
                MediaLog.w("VideoDetectTask", "warning!!!!  bitmap is recycled index:$frameIndex")
                continue
            }

            decodedFrameCount++
            val param = DetectBitmapUtils.toDetectParam(frame.bitmap, getBuffer())
            val result = detect(param)
            if (result.humanInfo?.existence == 1) {
                successCount++
            }
            // segment type 2: video frame
            result.segmentInfo = SSZMediaResource(2, path, getMediaResource().rotation, decodedFrameCount, !processor.hasFrames())
            // The last-frame flag is true when the processor held no more frames right after this
            // frame's detect.
            frame.bitmap.recycle()
            for (listener in getListeners()) {
                listener.onResultDetected(this, param, result)
            }
            results.add(result)
        }

        processor.release()
        MediaLog.w("VideoDetectTask", "video detect finish  cost:${System.currentTimeMillis() - start}, humanTimes:$successCount, total:$frameIndex")

        // The state is captured before it moves to 3, so onFinished fires after a completed run
        // but not after a cancel, which has already sent onCancelled.
        val isDone = isDone()
        if (getTaskState() == 1) {
            setTaskState(3)
        }

        if (isDone) {
            for (listener in getListeners()) {
                listener.onFinished(this, results.toTypedArray())
            }
        }
    }
}
