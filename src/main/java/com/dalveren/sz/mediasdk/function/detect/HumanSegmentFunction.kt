/*
 * Loads and tracks a native human-segmentation model stored in a downloaded resource. ensureModel
 * calls setupModel only while the atomic modelReady flag is false, and setupModel sets the flag
 * from the native load result. A finished download (onComplete with state 0) or release clears the
 * flag, so the next ensureModel loads the model again. On pre-Lollipop or x86 devices, isReady
 * reports true and setupModel loads nothing.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Build
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.function.base.FunctionBuilder
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.base.SSZResourceFunction
import com.dalveren.sz.mediasdk.function.FunctionRegistry
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeHumanSegment
import com.dalveren.sz.mediasdk.mediautils.utils.DeviceUtils
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.SSZPerformanceDetector
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class HumanSegmentFunction : SSZResourceFunction() {

    /**
     * Read by ensureModel and written by setupModel, onComplete and release, so these calls can
     * run on different threads.
     */
    private val modelReady = AtomicBoolean(false)

    /**
     * The native path needs API 21 or higher and a non-x86 device; an x86 emulator on API 30
     * therefore returns false.
     */
    private fun isNativeSupported(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }
        return !DeviceUtils.isx86Device()
    }

    /**
     * The constant 3 feeds the resource built in createResource, while NativeDetectFunction passes
     * 1 for the same resource id.
     */
    override fun getResourceStatus(): Int {
        return 3
    }

    override fun createResource(): SSZFunctionResource {
        // Builds the resource with id 105 and the status from getResourceStatus.
        return SSZFunctionResource(105, getResourceStatus())
    }

    override fun isReady(): Boolean {
        // Unsupported devices count as ready at once, because setupModel would skip loading on
        // them anyway.
        if (!isNativeSupported()) {
            return true
        }
        return super.isReady()
    }

    override fun onComplete(state: Int) {
        super.onComplete(state)
        // Only state 0 clears the flag, so the next ensureModel loads the newly finished file;
        // other states leave a loaded model marked ready.
        if (state == 0) {
            modelReady.set(false)
            MediaLog.d(TAG, "onCompleted")
        }
    }

    override fun release() {
        super.release()
        // Clearing the flag after the base release makes a later ensureModel load the model again.
        modelReady.set(false)
    }

    /**
     * After a failed load the flag stays false, so every call to ensureModel tries to load again.
     */
    fun ensureModel() {
        if (!modelReady.get()) {
            setupModel()
        }
    }

    private fun setupModel() {
        if (!isNativeSupported()) {
            return
        }
        // With no local file yet, this returns without a load and modelReady stays false.
        val modelPath = mResource.getLocalPath()
        if (modelPath.isNullOrEmpty()) {
            return
        }
        val modelFile = File(modelPath)
        MediaLog.d(TAG, "setupModel: cur Thread = ${Thread.currentThread().name}, modelPath = ${modelFile.absolutePath}")
        val app = MediaSDKSupportLibrary.get()
        // A score of 449 selects the lite model, and 450 or above selects the full model.
        val mobileScore = SSZPerformanceDetector.getMobileScore(app.applicationContext)
        // devices scoring below 450 get the lite model
        val useLiteModel = mobileScore < 450
        MediaLog.d(TAG, "score = $mobileScore, useLiteModel = $useLiteModel")
        // A result of 0 means success; any other value leaves modelReady false at the end of this
        // method.
        val res = SSZMediaNativeHumanSegment.getInstance().setModelPath(modelFile.absolutePath, useLiteModel)
        // -3 means the model file was rejected. The file is deleted, a HUMAN_SEGMENT download is
        // dispatched, and onComplete calls ensureModel() only when errorCode is 0.
        if (-3 == res) {
            MediaLog.e(TAG, "model illegal, try to delete, please re-download it.")
            FileUtils.deleteFile(modelFile)
            val builder = FunctionBuilder()
            builder.setFunctionIds(arrayListOf(SSZFunctionID.HUMAN_SEGMENT))
            builder.setCallback(object : FunctionCallback {
                override fun onProgressUpdate(progress: Float) {}
                override fun onComplete(errorCode: Int) {
                    if (errorCode != 0) {
                        MediaLog.e(TAG, "re-download model failed, errorCode = $errorCode")
                        return
                    }
                    MediaLog.i(TAG, "re-download model success!")
                    ensureModel()
                }
            })
            FunctionRegistry.dispatchTask(builder)
        }
        // This also runs after the -3 branch, so the flag stays false until the re-download
        // callback loads the model.
        modelReady.set(res == 0)
    }

    companion object {
        private const val TAG = "SSZHumanSegmentFunction"
    }
}
