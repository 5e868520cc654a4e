/*
 * Detects humans in camera frames one call at a time. The caller stores the current frame holder
 * with setCameraResource, then each execute runs detect on its params. Each result is tagged as
 * segment type 3 and passed to onResultDetected, with no finish callback and no state change.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamHolder
import com.dalveren.sz.mediasdk.function.detect.bean.SSZMediaResource
import java.nio.ByteBuffer

open class SSZCameraDetectTask(
    buffer: ByteBuffer?
) : BaseDetectTask<DetectParamHolder>(DetectParamHolder.getDefault(), buffer) {
    private var cameraResource: DetectParamHolder? = null
    /**
     * Volatile, so a cancel from another thread is seen. cancel here only clears this flag and
     * does not go through the base cancel, so listeners get no onCancelled.
     */
    @Volatile
    private var running = true
    override fun isRunning(): Boolean {
        return !running
    }

    override fun isDone(): Boolean {
        return running
    }

    override fun cancel() {
        running = false
    }

    override fun isCanceled(): Boolean {
        return !running
    }

    override fun execute() {
        // Returns without detecting when no holder was set or the holder has no params.
        val param = cameraResource?.detectParams?: return
        val result = detect(param)
        // segment type 3: camera frame
        result.segmentInfo = SSZMediaResource(3, "", 0)
        for (listener in getListeners()) {
            listener.onResultDetected(this, param, result)
        }
    }

    fun setCameraResource(cameraResource: DetectParamHolder, vararg args: Any?) {
        this.cameraResource = cameraResource

    }

}
