/*
 * Forms the common base of detection tasks: a subclass's execute turns its media into
 * SSZDetectParam values, runs each through detect and reports the DetectResult objects to
 * registered listeners. detect asks the registered HUMAN_DETECT native function for an existence
 * flag and a confidence. The task keeps the most confident positive hit as the best result behind
 * isDetected and getDetectResult. Task state, listeners and the optional result provider live
 * here, and subclasses reach them through protected accessors.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import com.dalveren.sz.mediasdk.function.FunctionRegistry
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.NativeDetectFunction
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamBase
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.HumanInfo
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseDetectTask<T : DetectParamBase>(
    mediaResource: T,
    private var buffer: ByteBuffer?
) : DetectTask {

    /**
     * Highest-confidence HumanInfo with existence 1 seen so far; it is null until a positive frame
     * arrives.
     */
    private var bestResult: HumanInfo? = null
    // 0: not started, 1: running, 2: canceled, 3: finished
    private var taskState: Int = 0
    /**
     * When set, this creates each DetectResult; without it a plain DetectResult is used.
     */
    private var resultProvider: DetectResultProvider? = null
    /**
     * Copy-on-write lets listeners add or remove themselves during a callback without breaking the
     * loops that notify them.
     */
    private val listeners = CopyOnWriteArrayList<DetectTaskListener>()
    private val mediaResource: T

    // bit 0 enables human detection
    private var detectFlags = 1
    abstract fun execute()

    init {
        this.mediaResource = mediaResource
    }

    /**
     * Human detection runs only for a non-null param with bit 0 of detectFlags set. Otherwise the
     * result carries a null humanInfo, so a caller with no param still gets a result.
     */
    protected fun detect(detectParam: SSZDetectParam?): DetectResult {
        var humanInfo: HumanInfo? = null
        if (detectParam != null && detectFlags and 1 != 0) {
            humanInfo = detectHuman(detectParam)
        }
        return createResult(detectParam).apply {
            this.humanInfo = humanInfo
        }
    }

    protected fun createResult(param: SSZDetectParam?): DetectResult {
        return resultProvider?.provide(param, this) ?: DetectResult()
    }

    /**
     * Moves a not-started or running task to canceled and tells every listener once. A finished or
     * already-canceled task is left alone, so repeat calls notify nothing.
     */
    override fun cancel() {
        if (taskState == 1 || taskState == 0) {
            taskState = 2
            for (listener in listeners) {
                listener.onCancelled(this)
            }
        }
    }


    protected fun detectHuman(param: SSZDetectParam): HumanInfo? {
        // Returns null when no HUMAN_DETECT function is registered, and detect then leaves
        // humanInfo null.
        val humanDetectFunction = FunctionRegistry.instance.getFunction(SSZFunctionID.HUMAN_DETECT) as NativeDetectFunction?
        if (humanDetectFunction != null) {
            // The native call fills two slots: index 0 is read as the existence flag and index 1
            // as the confidence.
            val result = FloatArray(2)
            humanDetectFunction.detect(param, result)
            MediaLog.i("BaseDetectTask", "detect result:${result[0]}, confidence:${result[1]}")
            val humanInfo = HumanInfo(result[0].toInt(), result[1])
            if (humanInfo.existence == 1) {
                // Only a strictly higher confidence replaces the best result: positive hits of
                // 0.4, 0.7 and 0.7 keep the first 0.7.
                if (bestResult == null || (bestResult?.confidence ?: 0.0f) < humanInfo.confidence) {
                    bestResult = humanInfo
                }
            }
            return humanInfo
        }
        return null
    }

    protected fun getListeners(): CopyOnWriteArrayList<DetectTaskListener> {
        return listeners
    }

    protected fun getTaskState(): Int {
        return taskState
    }

    protected fun setTaskState(taskState: Int) {
        this.taskState = taskState
    }

    protected fun getMediaResource(): T {
        return mediaResource
    }

    fun getBestResult(): HumanInfo? = bestResult

    override fun isDetected(): Boolean = bestResult != null

    /** Six decimals, as the compress reports give the score; "0" without a hit. */
    override fun getDetectResult(): String {
        val confidence = bestResult?.confidence ?: 0f
        // The pattern has no integer digit, so 0.85 formats as .850000 while 1.0 gives 1.000000;
        // Locale.US fixes the dot as the separator.
        return if (confidence > 0) DecimalFormat(".000000", DecimalFormatSymbols(Locale.US)).format(confidence) else "0"
    }

    protected fun getBuffer(): ByteBuffer? {
        return buffer
    }

    /**
     * Every callback has an empty default body, so a listener implements only the events it needs.
     */
    interface DetectTaskListener {
        fun onResultDetected(task: BaseDetectTask<*>, param: SSZDetectParam, detectResult: DetectResult) {
        }

        fun onFinished(task: BaseDetectTask<*>, detectResults: Array<DetectResult>) {
        }

        fun onCancelled(task: BaseDetectTask<*>) {
        }
    }

    /**
     * Duplicates are found by equals and skipped, so a listener added twice is notified once.
     */
    fun addListener(listener: DetectTaskListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: DetectTaskListener) {
        listeners.remove(listener)
    }

    interface DetectResultProvider {
        fun provide(param: SSZDetectParam?, task: BaseDetectTask<*>): DetectResult
    }
}
