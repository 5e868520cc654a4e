/*
 * Wraps an optional Firebase Performance Trace with a local uptime stopwatch. A Builder from
 * newBuilder sets the name, Firebase use and a category, and the constructor creates the Firebase
 * trace right away when Firebase is enabled and a performance instance is available. Attributes
 * and metrics go only to that Firebase trace and are dropped without it. Callers go start then
 * stop: stop measures from the time taken in start, logs the duration twice, and, with Firebase
 * enabled, passes the start and end times to SPLoggerHelper.
 */
package com.dalveren.app.tracking.performance

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import com.google.firebase.perf.metrics.Trace
import com.dalveren.app.react.modules.app.FirebasePerf.FirebasePerfHelper as FirebasePerf
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagLogger
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag
import com.dalveren.fzlogger.log

/**
 * 一个代表线程执行代码块的性能 Trace
 *
 * 这个性能 Trace 是对 Firebase Trace 的封装，它提供了额外的常用功能。
 */
class PerformanceTrace private constructor(
    private val traceName: String,
    sampled: Boolean,
    private val firebaseEnabled: Boolean,
    private val category: String,
) {

    /**
     * 检查 Trace 是否已经开始。
     * @return 如果 Trace 已经开始，则返回 true；否则返回 false。
     */
    var isStarted: Boolean = false
        private set

    /**
     * 检查 Trace 是否已经被停止。
     * @return 如果 Trace 已被停止，返回 true；否则返回 false。
     */
    var isStopped: Boolean = false
        private set

    private var startTimeMillis: Long = Long.MAX_VALUE
    /**
     * The trace is created at construction so that attributes put before start reach it; it is
     * null when Firebase is off or getPerformance returns null.
     */
    private var firebaseTrace: Trace? = if (firebaseEnabled) {
        FirebasePerf.getPerformance()?.newTrace(traceName)
    } else {
        null
    }

    /**
     * 设置与性能跟踪关联的属性。
     *
     * @param key 属性的名称。
     * @param value 属性的值。
     */
    fun putAttribute(key: String, value: String) {
        firebaseTrace?.putAttribute(key, value)
    }

    /**
     * 设置此 Trace 的指标值。
     *
     * @param key 指标的名称。
     * @param value 指标的值。
     */
    fun putMetric(key: String, value: Long) {
        firebaseTrace?.putMetric(key, value)
    }

    /**
     * 开始计时。若启用了 Firebase，会启动构建时创建的 Firebase Trace。
     */
    fun start() {
        isStarted = true

        // With Firebase off the field is already null, so only an enabled trace is started here.
        val trace = if (firebaseEnabled) {
            firebaseTrace
        } else {
            null
        }
        firebaseTrace = trace
        trace?.start()

        // uptimeMillis is monotonic, so wall-clock changes do not affect the measured duration.
        startTimeMillis = SystemClock.uptimeMillis()
    }

    /**
     * 停止计时并记录耗时。
     */
    fun stop() {
        isStopped = true

        firebaseTrace?.stop()

        val nowMillis = SystemClock.uptimeMillis()
        // For example, a start at 1000 and a stop at 1350 give 350 ms.
        val duration = nowMillis - startTimeMillis
        FzLoggerTagLogger.log(
            ShopeeFZLoggerTag.PERFORMANCE,
            "$category $traceName start: $startTimeMillis, end: $nowMillis, duration: $duration ms",
        )

        Logger2.log("PerformanceTrace: $traceName finished, duration=$duration ms")

        // Only Firebase-enabled traces reach SPLoggerHelper, while both loggers above receive
        // every trace.
        if (firebaseEnabled) {
            SPLoggerHelper.logPerformanceTiming(traceName, startTimeMillis, nowMillis)
        }
    }

    /**
     * The defaults are no Firebase, no sampling and an empty category, which leaves the
     * performance log line beginning with a space.
     */
    class Builder(private val traceName: String) {
        private var firebaseEnabled = false
        private var sampled = false
        private var category = ""

        /**
         * 开启远程数据上传，默认不开启
         */
        fun withFirebase(): Builder {
            firebaseEnabled = true
            return this
        }

        /**
         * 标记为采样，默认不开启
         */
        fun withSampling(): Builder {
            sampled = true
            return this
        }

        /**
         * 为此phase指定一个自定义的category
         */
        fun withTag(tag: String): Builder {
            this.category = tag
            return this
        }

        fun build(): PerformanceTrace {
            return PerformanceTrace(
                traceName = traceName,
                sampled = sampled,
                firebaseEnabled = firebaseEnabled,
                category = category,
            )
        }

        /**
         * The timer begins as soon as the trace is built, so attributes can only be added after it
         * has started.
         */
        fun buildAndStart(): PerformanceTrace {
            return build().apply { start() }
        }
    }

    companion object factory {
        @JvmStatic
        fun newBuilder(traceName: String): Builder = Builder(traceName)
    }
}
