/*
 * Decides on each call, using the configured sample rate, whether journaled RAM samples are
 * uploaded or discarded. Both paths run on a named serial background executor, so journal reads,
 * uploads and deletes happen off the calling thread.
 */
package com.dalveren.app.util.device.memory

import com.dalveren.addon.bitracker.impl.PerformanceReporter
import com.dalveren.addon.bitracker.proto.BiTrackerResult
import com.dalveren.app.application.ShopeeApplication
import org.androidannotations.api.BackgroundExecutor

class RAMUsageReporter {
    fun scheduleReport() {
        val config = ShopeeApplication.get().component.settingConfigStore()
        if (PerformanceReporter.isSampled(config.trackingRAMUsageSampleRate)) {
            BackgroundExecutor.execute(RAMReportingTask(), "ram_reporter", "ram_reporter_serial")
        } else {
            // When this run is not sampled, the journal is deleted without being uploaded.
            BackgroundExecutor.execute(JournalDeleteTask, "ram_journal_delete", "ram_journal_delete_serial")
        }
    }

    private object JournalDeleteTask : Runnable {
        override fun run() {
            RAMUsageJournalManager.clear()
        }
    }

    private class RAMReportingTask : Runnable {

        override fun run() {
            RAMUsageJournalManager.uploadAndClear { entries ->
                isUploadComplete(RAMUsageReport(payload = entries))
            }
        }

        // An empty report counts as uploaded so the journal still gets cleared
        private fun isUploadComplete(report: RAMUsageReport): Boolean {
            return when (report.payload.isEmpty()) {
                true -> true
                // Only an Idle result counts as success. Any other result returns false, so
                // uploadAndClear keeps the journal file.
                false -> PerformanceReporter.report(report) is BiTrackerResult.Idle
            }
        }
    }
}
