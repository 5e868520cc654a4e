/*
 * Samples process memory at a fixed interval on its own handler thread and periodically reports
 * averages and peaks for the period just collected. start sets up shared state and schedules two
 * self-rescheduling runnables on one handler: SampleTask folds each snapshot into the shared
 * MemoryReportData, and ReportTask turns those totals into averages, hands them to Reporter and
 * clears them. stop removes pending runnables, quits the thread and drops the tasks, so a runnable
 * already running sees it is no longer current and does not post itself again. start must come
 * before any sampling, since the tasks only exist after it.
 */
package com.dalveren.hamster.sg.monitor.memory

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter

object MemoryMonitor {
    /**
     * Created once and kept across stop; it is cleared at each start and after each report, so one
     * period never carries into the next.
     */
    private var reportData: MemoryReportData? = null
    /**
     * Both tasks run on this single thread's looper, so a sample never runs at the same time as a
     * report.
     */
    private var schedulerThread: HandlerThread? = null
    private var handler: Handler? = null
    private var sampleTask: SampleTask? = null
    private var reportTask: ReportTask? = null
    private var application: Application? = null

    /**
     * Each piece is built only if missing, so after stop has cleared the thread, handler and
     * tasks, the next start builds fresh ones.
     */
    private fun ensureInitialized() {
        if (reportData == null) {
            reportData = MemoryReportData();
        }
        reportData?.reset()
        if (schedulerThread == null) {
            schedulerThread = HandlerThread("MemoryMonitorScheduler")
            schedulerThread!!.start()
            handler = Handler(schedulerThread!!.looper)
        }
        if (sampleTask == null) {
            sampleTask = SampleTask()
        }
        if (reportTask == null) {
            reportTask = ReportTask()
        }
    }

    /**
     * With no samples, nothing is sent and the data is only cleared, which also prevents a
     * division by zero below.
     */
    private fun report(application: Application) {
        reportData?.let {
            if (it.count <= 0) {
                HamsterLogger.error("memory_monitor", "error: count <= 0, do not report")
                return@let
            }
            // Integer division of a Long sum by the sample count, for example a sum of 300 over 3
            // samples gives 100 and a sum of 301 also gives 100.
            val totalPssAverage = (it.totalPssSum / it.count)
            val nativePssAverage = (it.nativePssSum / it.count)
            val dalvikPssAverage = (it.dalvikPssSum / it.count)
            val dalvikHeapUsedAverage = (it.dalvikHeapUsedSum / it.count)
            val dalvikHeapFreeAverage = (it.dalvikHeadFreeSum / it.count)
            val sessionDuration = SystemClock.uptimeMillis() - ApmSG.getLaunchDuration()
            val totalPssPeak = it.totalPssPeak
            val totalPssPeakPage_ = it.totalPssPeakPage
            val totalPssPeakUiStack_ = it.totalPssPeakUiStack
            val nativePssPeak = it.nativePssPeak
            val dalvikPssPeak = it.dalvikPssPeak
            val dalvikHeapUsedPeak = it.dalvikHeapUsedPeak
            val dalvikHeapFreePeak = it.dalvikHeadFreePeak

            if (ApmSG.config.enabled) {
                // Prints the whole period through the data class toString.
                HamsterLogger.info("memory_monitor", "peroidMemory = $reportData");
            }
            Reporter.report("memory_monitor") {
                ReportDataBuilder.buildTotalPssPeak(
                    application,
                    sessionDuration,
                    totalPssAverage,
                    totalPssPeak,
                    totalPssPeakPage_,
                    totalPssPeakUiStack_,
                    nativePssAverage,
                    nativePssPeak,
                    dalvikPssAverage,
                    dalvikPssPeak,
                    dalvikHeapUsedAverage,
                    dalvikHeapUsedPeak,
                    dalvikHeapFreeAverage,
                    dalvikHeapFreePeak
                )
            }
        }
        // The collected period is discarded whether or not it was reported
        reportData?.reset()
    }

    /**
     * Both first runs wait one full interval, so no sample is taken at the moment of starting.
     */
    @Synchronized
    fun start(application: Application) {
        this.application = application
        ensureInitialized()
        sampleTask?.let { handler?.postDelayed(it, ApmSG.config.memoryUsageMonitor.sampleInterval) }
        reportTask?.let { handler?.postDelayed(it, ApmSG.config.memoryUsageMonitor.reportInterval) }
    }

    @Synchronized
    fun stop() {
        // A null token removes every pending runnable and message on this handler.
        handler?.removeCallbacksAndMessages(null)
        schedulerThread?.quit()
        schedulerThread = null
        sampleTask = null
        reportTask = null
        handler = null
    }

    // Takes a memory snapshot and accumulates peak and sum values, then reschedules itself
    class SampleTask : Runnable {
        override fun run() {
            val snapshot: MemorySnapshot = MemoryMonitor2.INSTANCE.takeSnapshot()
            reportData?.let {
                // Strictly greater, so when two samples tie for the peak, the page and stack of
                // the earlier one are kept.
                if (snapshot.totalPss > it.totalPssPeak) {
                    it.totalPssPeak = snapshot.totalPss
                    it.totalPssPeakPage = UIStackMonitor.getPageId()
                    it.totalPssPeakUiStack = UIStackMonitor.getStackDump()
                }
                // Sums are Long while samples are Int, so adding many samples over a long period
                // stays in range.
                it.totalPssSum += snapshot.totalPss
                it.nativePssPeak = maxOf(it.nativePssPeak, snapshot.nativePss)
                it.nativePssSum += snapshot.nativePss
                it.dalvikPssPeak = maxOf(it.dalvikPssPeak, snapshot.dalvikPss)
                it.dalvikPssSum += snapshot.dalvikPss
                it.dalvikHeapUsedPeak = maxOf(it.dalvikHeapUsedPeak, snapshot.dalvikHeapUsed)
                it.dalvikHeapUsedSum += snapshot.dalvikHeapUsed
                it.dalvikHeadFreePeak = maxOf(it.dalvikHeadFreePeak, snapshot.dalvikHeapFree)
                it.dalvikHeadFreeSum += snapshot.dalvikHeapFree
                it.count = it.count + 1
            }
            // The interval is read again on each run. After stop, a task that is no longer current
            // ends the chain.
            synchronized(MemoryMonitor) {
                if (sampleTask === this) {
                    handler?.postDelayed(this, ApmSG.config.memoryUsageMonitor.sampleInterval)
                }
            }
        }

    }

    // Reports the averaged period data, then reschedules itself
    class ReportTask : Runnable {
        override fun run() {
            // Returning here also skips the repost below, so the report chain ends until the next
            // start.
            if (application == null) {
                HamsterLogger.error("memory_monitor", "application is null, do not report");
                return
            }
            application?.let { report(it) }
            synchronized(MemoryMonitor) {
                if (reportTask === this) {
                    handler?.postDelayed(this, ApmSG.config.memoryUsageMonitor.reportInterval)
                }
            }
        }

    }

    /**
     * All peaks start at 0, so the first positive sample of a period always becomes its peak.
     */
    data class MemoryReportData(
        var totalPssPeak: Int = 0,
        var totalPssSum: Long = 0,
        var nativePssPeak: Int = 0,
        var nativePssSum: Long = 0,
        var dalvikPssPeak: Int = 0,
        var dalvikPssSum: Long = 0,
        var dalvikHeapUsedPeak: Long = 0,
        var dalvikHeapUsedSum: Long = 0,
        var dalvikHeadFreePeak: Long = 0,
        var dalvikHeadFreeSum: Long = 0,
        var count: Int = 0,
        var totalPssPeakPage: String = "",
        var totalPssPeakUiStack: String = ""
    ) {
        /**
         * Restores every field to its constructor default and keeps the same instance, which the
         * tasks read through reportData.
         */
        fun reset() {
            totalPssPeak = 0;
            totalPssSum = 0;
            nativePssPeak = 0;
            nativePssSum = 0;
            dalvikPssPeak = 0;
            dalvikPssSum = 0;
            dalvikHeapUsedPeak = 0;
            dalvikHeapUsedSum = 0;
            dalvikHeadFreePeak = 0;
            dalvikHeadFreeSum = 0;
            count = 0;
            totalPssPeakPage = ""
            totalPssPeakUiStack = ""
        }
    }
}
