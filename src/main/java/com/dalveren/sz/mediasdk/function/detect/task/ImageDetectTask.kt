/*
 * Runs human detection once on a single picture. The picture is loaded scaled and turned into a
 * detect param, and the result is tagged as segment type 1. It is reported through
 * onResultDetected and then through onFinished as a one-element array.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.function.detect.bean.ImageDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.SSZMediaResource
import com.dalveren.sz.mediasdk.function.detect.utils.DetectBitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import java.nio.ByteBuffer

class ImageDetectTask(
    mediaResource: ImageDetectParam,
    buffer: ByteBuffer?
) : BaseDetectTask<ImageDetectParam>(mediaResource, buffer) {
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
        // Only the first call, made from the not-started state, runs; later calls and calls after
        // cancel return at once.
        if (getTaskState() != 0) {
            return
        }
        setTaskState(1)
        val path = getMediaResource().picPath
        val bitmap = BitmapUtils.getScaledBitmap(path, 640f, 640f, Bitmap.Config.ARGB_8888)
        // A picture that fails to load gives a null param. detect then returns a result without
        // human info and onResultDetected is skipped, yet onFinished still receives that one
        // result.
        val param = if (bitmap != null) {
            DetectBitmapUtils.toDetectParam(bitmap, getBuffer())
        } else {
            null
        }
        val result = detect(param)
        // segment type 1: image
        result.segmentInfo = SSZMediaResource(1, path, getMediaResource().rotation)
        bitmap?.recycle()
        if (param != null) {
            for (listener in getListeners()) {
                listener.onResultDetected(this, param, result)
            }
        }
        setTaskState(3)
        for (listener in getListeners()) {
            listener.onFinished(this, arrayOf(result))
        }
    }
}
