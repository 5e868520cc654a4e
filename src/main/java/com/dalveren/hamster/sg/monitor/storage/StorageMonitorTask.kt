/*
 * Runs storage collection on its own HandlerThread and reports it on a repeating schedule that
 * carries over app restarts. start creates the thread once. It then posts the runnable after the
 * sample interval minus the time since the last recorded run, or at once if none is recorded. Each
 * run collects, reports, saves the time and posts itself again. stop removes pending runs and
 * quits the thread.
 */
package com.dalveren.hamster.sg.monitor.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter
import com.dalveren.lazy

internal class StorageMonitorTask(val application: Application) : BaseApmMonitor() {

    /**
     * Holds only the last run time, stored under the key name().
     */
    private val preferences: SharedPreferences by lazy {
        application.getSharedPreferences(
            "StorageMonitorTask",
            Context.MODE_PRIVATE
        )
    }
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null

    override fun name(): String {
        return TAG
    }

    override fun start() {
        HamsterLogger.debug(TAG, "start")
        // The thread is created only while none exists, and stop sets it back to null, so start
        // after stop builds a fresh thread and handler.
        if (handlerThread == null) {
            val handlerThread = HandlerThread("storageMonitorTask")
            handlerThread.start()
            handler = Handler(handlerThread.looper)
            this.handlerThread = handlerThread
        }

        val lastRunTime: Long = getLastRunTime()

        // For example, with a 24-hour interval and a last run 1 hour ago, the first run waits 23
        // hours. If more time than the interval has passed, the delay is negative, which Handler
        // treats as 0. A last run time in the future gives a delay of 0 or less, so the full
        // interval is used.
        var initialDelay = ApmSG.config.storageMonitor.sampleInterval
        if (lastRunTime < 0) {
            initialDelay = 0
        } else {
            val delay = System.currentTimeMillis() - lastRunTime
            if (delay > 0) {
                initialDelay -= delay
            }
        }
        handler?.postDelayed(runnable, initialDelay)
    }

    override fun stop() {
        HamsterLogger.debug(TAG, "stop")
        handler?.removeCallbacks(runnable)
        handlerThread?.quit()
        handlerThread = null
    }

    private fun getLastRunTime(): Long {
        // -1 means no run has ever been recorded.
        return preferences.getLong(name(), -1L)
    }

    private fun saveLastRunTime() {
        val currentTime = System.currentTimeMillis()
        preferences.edit()
            .putLong(name(), currentTime)
            .apply()
    }

    /**
     * It will be repeated according to the storage monitor's sample interval.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            try {
                reportStorageInfo()
                // The time is saved only after a report that did not throw. Any throw also skips
                // the repost, so no further run is scheduled until start is called again.
                saveLastRunTime()
                handler?.postDelayed(this, ApmSG.config.storageMonitor.sampleInterval)
            } catch (e: Throwable) {
                if (ApmSG.config.enabled) {
                    HamsterLogger.error(TAG, "report failed ${e.message}")
                }
            }
        }
    }

    private fun reportStorageInfo() {
        StorageCollector.collectStorageInfo(application)?.let { storageInfo ->
            if (ApmSG.config.enabled) {
                Log.e(name(), "object = $storageInfo")
            }

            // When every top-20 path is empty, nothing is reported.
            val isEmpty = storageInfo.folderTop20Path.all { path -> TextUtils.isEmpty(path) }
            if (isEmpty) {
                return
            }

            val folderTop20Path = storageInfo.folderTop20Path
            val folderTop20Size = storageInfo.folderTop20Size
            val appInstallDate = storageInfo.appInstallDate
            val lastAppUpdateDate = storageInfo.lastAppUpdateDate
            val totalFileSize = storageInfo.totalFileSize
            val extra = storageInfo.extra

            // Update time goes into folderNumber, install time into fileNumber and total bytes
            // into apt20FileDir, all converted to Double.
            Reporter.report(name()) {
                ReportDataBuilder.buildTopFolderData(
                    context = application,
                    top20FolderSize = folderTop20Size,
                    top20FolderName = folderTop20Path,
                    folderNumber = lastAppUpdateDate.toDouble(),
                    fileNumber = appInstallDate.toDouble(),
                    apt20FileDir = totalFileSize.toDouble(),
                    remark = extra
                )
            }
        }
    }

    companion object {
        private const val TAG = "storage_monitor"
    }
}
