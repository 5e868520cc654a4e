/*
 * Samples the app's memory on a timer and appends each sample to the journal through
 * RAMUsageJournalManager. start schedules a task that runs at once and then after every configured
 * interval; stop cancels it.
 */
package com.dalveren.app.util.device.memory

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.libdeviceinfo.app.AppMemoryInfo
import java.util.Timer
import java.util.TimerTask

class RAMUsageMonitor {

    private var timer: Timer? = null

    fun start() {
        val app = ShopeeApplication.get()
        val config = app.component.settingConfigStore()
        val monitorInterval = config.ramUsageMonitorInterval

        val t = Timer()
        timer = t
        // The session id is read once here and shared by every sample from this timer, while each
        // sample records its own time.
        t.schedule(SampleTask(BBTimeHelper.currentTime()), 0, monitorInterval)
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private class SampleTask(private val id: Int) : TimerTask() {
        override fun run() {
            val info = AppMemoryInfo()
            val now = BBTimeHelper.currentTime()
            val entry = RAMUsageEntry(id, now, info.totalPss(), info.maxHeap(), info.freeHeap())
            RAMUsageJournalManager.append(entry)
        }
    }
}
