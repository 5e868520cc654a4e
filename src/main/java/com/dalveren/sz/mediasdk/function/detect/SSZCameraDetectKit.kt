/*
 * Camera frames are throttled and fed into one detection task that is reused. onCapturerFrame
 * drops null frames and asks shouldDetect. It then maps the capture pixel format to a detect
 * format, stamps lastDetectTime, overwrites the single cameraResource holder and passes it to
 * dispatchDetect. createTask recognises a DetectParamHolder and returns the lazily built
 * SSZCameraDetectTask after giving it that resource, instead of making a new task. isTaskFinished
 * reports that task as already finished. The other capturer callbacks do nothing.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Handler
import android.os.Looper
import com.dalveren.sz.math.SSZMatrix4
import com.dalveren.sz.mediacamera.contracts.camera.CapturerListener
import com.dalveren.sz.mediacamera.contracts.camera.FrameInfo
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamBase
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamHolder
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.function.detect.task.SSZCameraDetectTask

open class SSZCameraDetectKit @JvmOverloads constructor(
    handler: Handler = Handler(
        Looper.getMainLooper()
    )
) : SSZBaseDetectKit(handler), CapturerListener {

    // 上次检测时间
    @Volatile
    private var lastDetectTime: Long = 0
    // 中间帧检测任务
    private val mCameraDetectTask by lazy {
        createDetectTask()
    }

    val detectTask: SSZCameraDetectTask
        get() = mCameraDetectTask

    /**
     * One holder is kept for the kit's lifetime; fillDetectParam rewrites its fields in place for
     * every accepted frame instead of building a new holder.
     */
    private var cameraResource = DetectParamHolder(SSZDetectParam())

    protected open fun dispatchDetect(mediaResource: DetectParamHolder) {
        detect(mediaResource)
    }

    protected open fun shouldDetect(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: last detect stamped at 5000 ms, frame arrives at 5800 ms, so 800 < 1000 and it
        // is skipped; a frame at 6000 ms passes if the task is idle.
        return !mCameraDetectTask.isRunning && currentTime - lastDetectTime >= 1000 //当前帧检测任务不在运行中且两个检测任务之间的间隔不小于1秒
    }

    protected fun fillDetectParam(
        data: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        format: Int
    ) {
        cameraResource.detectParams.apply {
            frameData = data
            this.width = width
            this.height = height
            this.rotation = rotation
            this.format = format
        }
    }

    override fun onCapturerFrame(
        data: ByteArray?,
        pixelFormat: Int,
        width: Int,
        height: Int,
        rotation: Int,
        timeStamp: Long,
        frameInfo: FrameInfo?
    ) {
        data ?: return
        if (!shouldDetect()) return
        // 将采集的像素格式映射为检测格式
        var format = 2
        when (pixelFormat) {
            2 -> {
                format = 3
            }
            8 -> {
                format = 6
            }
            3 -> {
                format = 5
            }
            4 -> {
                format = 1
            }
        }

        // Stamped before dispatch, so the 1000 ms window in shouldDetect counts from when this
        // frame was accepted.
        lastDetectTime = System.currentTimeMillis()
        fillDetectParam(data, width, height, rotation, format)
        dispatchDetect(cameraResource)
    }

    override fun createTask(mediaResource: DetectParamBase, vararg args: Any?): BaseDetectTask<*>? {
        return when (mediaResource) {
            is DetectParamHolder -> {
                // Every DetectParamHolder is routed to the same lazily created task, which is
                // first given the new resource and extra args.
                mCameraDetectTask.setCameraResource(mediaResource, *args)
                mCameraDetectTask
            }
            else -> super.createTask(mediaResource, *args)
        }
    }

    override fun isTaskFinished(task: BaseDetectTask<*>): Boolean {
        return if (task == mCameraDetectTask) {
            true // 单独处理
        } else {
            super.isTaskFinished(task)
        }
    }

    /**
     * Runs once, through the lazy delegate, on first access. It is open so subclasses can return
     * their own task, built on the base kit's mSharedBuffer.
     */
    protected open fun createDetectTask(): SSZCameraDetectTask {
        return SSZCameraDetectTask(mSharedBuffer)
    }

    override fun onCapturerStatusChanged(isActive: Boolean, state: Int) {
        // the kit reads frames only
    }

    override fun onCapturerFrameMatrix(
        type: Int,
        matrixType: Int,
        status: Int,
        errMsg: Int,
        matrix: SSZMatrix4?,
        renderId: Int,
        surfaceId: Long
    ) {
        // the kit reads frames only
    }

    override fun onCapturerStopped() {
        // the kit reads frames only
    }
}
