/*
 * Runs frame detection through a shared native detector whose model comes from a downloaded
 * resource. detect calls setupModel while modelState is 0, then passes the frame fields to the
 * detector and copies two floats into the caller's array. Model loading and detection both lock on
 * the SSZMediaNativeDetector class object, so calls from any instance or thread run one at a time.
 * A finished download resets the state so the next detect loads the model again.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Build
import com.dalveren.sz.mediasdk.function.base.SSZResourceFunction
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeDetector
import com.dalveren.sz.mediasdk.mediautils.utils.DeviceUtils
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource
import java.io.File

class NativeDetectFunction : SSZResourceFunction() {

    @Volatile
    private var modelState = 0 // 0 not loaded, 1 success, 2 failed

    private fun isNativeSupported(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }
        return !DeviceUtils.isx86Device()
    }

    override fun getResourceStatus(): Int {
        return 1
    }

    override fun createResource(): SSZFunctionResource {
        return SSZFunctionResource(105, getResourceStatus())
    }

    override fun isReady(): Boolean {
        // Unsupported devices count as ready, since detect returns false on them before it touches
        // the model.
        if (!isNativeSupported()) {
            return true
        }
        return super.isReady()
    }

    override fun onComplete(state: Int) {
        super.onComplete(state)
        // Only a successful download (state 0) resets the state, which forces a new setupModel on
        // the next detect.
        if (state == 0) {
            modelState = 0
        }
    }

    override fun release() {
        SSZBaseDetectKit.releaseAll()
        // The native detector is released only if a load was tried (state 1 or 2); the state then
        // returns to 0.
        if (modelState != 0) {
            SSZMediaNativeDetector.release()
        }
        modelState = 0
    }

    private fun setupModel() {
        if (!isNativeSupported()) {
            return
        }
        val modelPath = mResource.getLocalPath()
        if (modelPath.isNullOrEmpty()) {
            return
        }
        val modelFile = File(modelPath)
        synchronized(SSZMediaNativeDetector::class.java) {
            // Any nonzero return is stored as 2, and detect then keeps returning false until
            // onComplete or release resets the state.
            modelState = if (SSZMediaNativeDetector.getInstance().setupModelPath(modelFile.absolutePath) == 0) 1 else 2
        }
    }

    fun detect(param: SSZDetectParam, result: FloatArray): Boolean {
        if (!isNativeSupported()) {
            return false
        }
        // Detection is refused while the base class reports isStarted().
        if (isStarted()) {
            return false
        }
        if (modelState == 0) {
            setupModel()
        }
        if (modelState != 1) {
            return false
        }
        // A missing frame, width or height makes detect return false; rotation defaults to 0 and
        // format to 2, the same defaults as SSZDetectParam.
        val frameData = param.frameData ?: return false
        val width = param.width ?: return false
        val height = param.height ?: return false
        val rotation = param.rotation ?: 0
        val format = param.format ?: 2
        synchronized(SSZMediaNativeDetector::class.java) {
            val res = SSZMediaNativeDetector.getInstance().detectFrame(frameData, width, height, rotation, format)
            // result needs at least two slots; only the first two native values are copied, and
            // the copy happens while the lock is held.
            result[0] = res[0]
            result[1] = res[1]
        }
        return true
    }
}
