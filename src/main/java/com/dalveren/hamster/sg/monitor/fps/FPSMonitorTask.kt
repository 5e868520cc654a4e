/*
 * Measures frame rate per page and counts main-thread lags, then reports both when the page
 * lifecycle changes. A Choreographer callback on the main thread counts frames and records the
 * latest vsync time. While the page state is "in page", a runnable on a dedicated handler thread
 * turns those counts into FPS samples at each collect interval and adds them to min, max and sum.
 * A block listener on a second thread counts long blocks as lags. FpsUICollector drives each
 * cycle: calculateAndSendTransitingReport copies and reports the totals, then onInPage or
 * onTransiting resets them.
 */
package com.dalveren.hamster.sg.monitor.fps

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Choreographer
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.apm_thread.HamsterDispatcher
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.base.manager.TaskManager
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.block.matrix.core.UIThreadMonitor
import com.dalveren.hamster.sg.monitor.block.matrix.listeners.MatrixBlockListener
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter
import java.util.concurrent.atomic.AtomicInteger

class FPSMonitorTask(
        private val application: Application
) : BaseApmMonitor(), Choreographer.FrameCallback {
    /**
     * Both threads are created in start and set back to null in stop, so a later start builds
     * fresh ones; while the handlers are null, every ?. post on them does nothing.
     */
    private var fpsThread: HandlerThread? = null
    private var nativeLagThread: HandlerThread? = null
    private var fpsHandler: Handler? = null
    private var nativeLagHandler: Handler? = null

    /**
     * A lag is counted only when a block lasts at least uiLagThreshold: block start posts the lag
     * runnable with that delay and block end cancels it, so shorter blocks never reach the
     * counter.
     */
    private val blockListener = object : MatrixBlockListener() {
        override fun onBlockStart(lastMessageID: Long, curMessageID: Long, curTime: Long) {
            super.onBlockStart(lastMessageID, curMessageID, curTime)
            nativeLagHandler?.postDelayed(
                    getLagRunnable(),
                    ApmSG.config.uiMonitor.uiLagThreshold
            )
        }

        override fun onBlockEnd(lastMessageID: Long, curMessageID: Long, curTime: Long,
                                start: Long, end: Long, isUIThread: Boolean) {
            super.onBlockEnd(lastMessageID, curMessageID, curTime, start, end, isUIThread)
            nativeLagHandler?.removeCallbacks(getLagRunnable())
        }
    }

    /**
     * Null until the first frame arrives; after that it marks the vsync time where the current
     * sampling window began, and only calculateFps moves it, when it accepts a sample.
     */
    private var lastFrameTimeNanos: Long? = null
    /**
     * Written by doFrame on the main thread and read by calculateFps on the fps thread.
     */
    private var frameTimeNanos: Long = 0
    private var frameCount: Long = 0
    private var validFpsSamples: Long = 0
    private var fpsSum: Long = 0
    /**
     * Sentinels that make the first accepted sample both the min and the max; they keep these
     * values if no sample is accepted, which is why the transiting report is skipped when the
     * sample count is zero.
     */
    private var minFps = Int.MAX_VALUE
    private var maxFps = Int.MIN_VALUE
    /**
     * Held in lazy properties so every post and removeCallbacks uses the same instance, since
     * removeCallbacks matches runnables by identity.
     */
    private val fpsCallBack: Runnable by lazy {
        object : Runnable {
            override fun run() {
                calculateFps()
                // Reschedules itself only while a page is shown, so a transiting or reset state
                // ends the chain after this sample.
                if (FpsUICollector.getState() == "in page") {
                    fpsHandler?.postDelayed(this, ApmSG.config.uiMonitor.fpsCollectInternal)
                }
            }
        }
    }
    private val lagCallBack: Runnable by lazy {
        object : Runnable {
            override fun run() {
                lagCountAtomic.incrementAndGet()
            }
        }
    }
    private val lagCountAtomic: AtomicInteger by lazy {
        AtomicInteger(0)
    }

    private fun calculateFps() {
        HamsterLogger.debug(TAG, "fps calcuate happens")
        try {
            val currentFps = calculateFpsValue(
                    frameTimeNanos,
                    lastFrameTimeNanos ?: 0,
                    frameCount
            )
            // Rejected values (0, negatives clamped to 0, or Int.MAX_VALUE from a zero elapsed
            // time) leave the window open, so their frames stay counted toward the next sample.
            if (currentFps > 0 && currentFps < 1000) {
                if (currentFps > maxFps) {
                    maxFps = currentFps
                }

                if (currentFps < minFps) {
                    minFps = currentFps
                }
                fpsSum += currentFps
                ++validFpsSamples
                lastFrameTimeNanos = frameTimeNanos
                frameCount = 0
            }
        } catch (e: Throwable) {
            if (ApmSG.config.enabled) {
                HamsterLogger.logThrowable(e)
            }
        }
    }

    /**
     * Logging depends on the enabled flag, but the report goes to Reporter either way; in the
     * transiting state the page argument is the source page, otherwise it is the current page.
     */
    private fun report(avgFps: Int, minFps: Int, maxFps: Int, fromOrCurrentPage: String, toPage: String, state: String, uiStack: String, lagCount: Int) {
        if (ApmSG.config.enabled) {
            if (state == "transiting") {
                Log.d(
                        TAG,
                        "avg = $avgFps -- min = $minFps -- max = $maxFps " +
                                "-- from = $fromOrCurrentPage -- to = $toPage" +
                                " -- state = $state -- lag = $lagCount -- stack = $uiStack"
                )
            } else {
                Log.d(
                        TAG,
                        "avg = $avgFps -- min = $minFps -- max = $maxFps " +
                                "-- current = $fromOrCurrentPage -- state = $state -- lag = $lagCount -- stack = $uiStack"
                )
            }
        }

        Reporter.report(name()) {
            ReportDataBuilder.buildPageState(application, avgFps.toDouble(), minFps.toDouble(), maxFps.toDouble(), lagCount.toDouble(), state, fromOrCurrentPage, toPage, uiStack)
        }
    }

    /**
     * frameCount and lastFrameTimeNanos are not reset, so the next sample still covers every frame
     * since the last accepted one.
     */
    private fun resetCounters() {
        minFps = Int.MAX_VALUE
        maxFps = Int.MIN_VALUE
        lagCountAtomic.set(0)
        fpsSum = 0
        validFpsSamples = 0
    }

    private fun startFpsThread() {
        // The null check makes repeated start calls reuse the running thread.
        if (fpsThread == null) {
            val handlerThread = HandlerThread(THREAD_NAME)
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            fpsHandler = handler
            fpsThread = handlerThread
        }
    }

    private fun startNativeLagThread() {
        if (nativeLagThread == null) {
            val handlerThread = HandlerThread(NATIVE_LAG_THREAD_NAME)
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            nativeLagHandler = handler
            nativeLagThread = handlerThread
        }
    }

    /**
     * Runs on the main thread at each vsync; reposting at the end keeps the callback firing on
     * every frame until stop removes it.
     */
    override fun doFrame(frameTimeNanos: Long) {
        ++frameCount
        this.frameTimeNanos = frameTimeNanos
        if (lastFrameTimeNanos == null) {
            lastFrameTimeNanos = frameTimeNanos
        }

        Choreographer.getInstance().postFrameCallback(this)
    }

    override fun start() {
        HamsterLogger.debug(TAG, "start")
        FpsUICollector.registerLifecycle(application)
        startFpsThread()
        startNativeLagThread()
        // Choreographer.getInstance returns the choreographer of the calling thread's looper, so
        // the listener and the frame callback are registered on the main thread.
        HamsterDispatcher.executeByMain {
            with(UIThreadMonitor.getMonitor()) {
                addListener(blockListener)
            }
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    override fun stop() {
        HamsterLogger.debug(TAG, "stop")
        FpsUICollector.resetState()
        // Pending runnables are removed before their threads quit, and the handlers are cleared so
        // later lifecycle calls become no-ops.
        fpsHandler?.removeCallbacks(getFpsCallbackRunnable())
        fpsThread?.quit()
        fpsThread = null
        fpsHandler = null
        nativeLagHandler?.removeCallbacks(getLagRunnable())
        nativeLagThread?.quit()
        nativeLagThread = null
        nativeLagHandler = null
        FpsUICollector.unregisterLifecycle(application)
        HamsterDispatcher.executeByMain {
            with(UIThreadMonitor.getMonitor()) {
                removeListener(blockListener)
            }
            Choreographer.getInstance().removeFrameCallback(this)
        }
    }

    fun onInPage() {
        resetCounters()
        // Removing first keeps a single sampling chain even if onInPage runs twice with no
        // transition in between.
        fpsHandler?.removeCallbacks(getFpsCallbackRunnable())
        fpsHandler?.postDelayed(getFpsCallbackRunnable(), ApmSG.config.uiMonitor.fpsCollectInternal)
    }

    fun onTransiting() {
        resetCounters()
        fpsHandler?.removeCallbacks(getFpsCallbackRunnable())
    }

    // frames drawn per second over the time since the last sample
    private fun calculateFpsValue(frameTimeNanos: Long, lastTimeNanos: Long, frameCount: Long): Int {
        // Example: 30 frames over 500 ms give 30 * 1000 / 500 = 60 fps.
        val elapsedMs = (frameTimeNanos - lastTimeNanos) / 1_000_000f
        // Returns 0 early only when both values are non-positive; a zero elapsed time with frames
        // divides to Infinity, which toInt turns into Int.MAX_VALUE.
        if (frameCount <= 0 && elapsedMs <= 0) {
            return 0
        }
        val fps = (frameCount * 1000 / elapsedMs).toInt()
        return if (fps < 0) 0 else fps
    }

    override fun name(): String {
        return TAG
    }

    companion object {
        private val TAG = "fps_monitor"
        private val THREAD_NAME = "fpsMonitorTask"
        private val NATIVE_LAG_THREAD_NAME = "NativeLagThread"

        fun getInstance(): FPSMonitorTask? {
            // Looks up the running task by its tag in TaskManager and returns null when none is
            // registered, which is why callers use ?. calls.
            return TaskManager.getTask(TAG) as FPSMonitorTask?
        }
    }

    /**
     * 计算卡顿次数的 Runnable
     */
    private fun getLagRunnable(): Runnable {
        return lagCallBack
    }

    private fun getLagCounter(): AtomicInteger {
        return lagCountAtomic
    }

    private fun getFpsCallbackRunnable(): Runnable {
        return fpsCallBack
    }

    /**
     * Called from the lifecycle callback before the state switch resets the counters, so the
     * totals are copied on the caller's thread first. The report is then built on the fps thread
     * from those copies, after one more calculateFps. The state read here is the one being left,
     * so on pause it is still "in page". Example: a sum of 170 over 3 samples gives an average of
     * 56.
     */
    fun calculateAndSendTransitingReport(from: String, to: String) {
        val finalState = FpsUICollector.getState()
        val finalStackInfo = UIStackMonitor.buildStackDump()
        val lagSnapshot = getLagCounter().get()

        val resolution = fpsSum
        val minFpsSnapshot = minFps
        val maxFpsSnapshot = maxFps
        val countSnapshot = validFpsSamples
        fpsHandler?.post {
            calculateFps()
            if (countSnapshot > 0) {
                val avgFpsSnapshot = (resolution / countSnapshot).toInt()
                report(
                        avgFpsSnapshot,
                        minFpsSnapshot,
                        maxFpsSnapshot,
                        from,
                        to,
                        finalState,
                        finalStackInfo,
                        lagSnapshot
                )
            } else {
                HamsterLogger.warn(
                        TAG,
                        "count == 0 inside calculateAndSendTransitingReport"
                )
            }
        }
    }
}
