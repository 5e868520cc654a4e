/*
 * Hands each APMS byte payload to the shared data executor, where it is wrapped as a log action
 * and synced off the caller's thread.
 */
package com.dalveren.apms

import com.dalveren.apms.model.ApmsLogAction
import com.dalveren.shopeetracker.manager.ExecutorsManager

class UserActionReporter : ApmsTracker {

    override fun track(data: ByteArray) {
        ExecutorsManager.dataService.execute(ReportTask(data))
    }

    internal class ReportTask(private val data: ByteArray) : Runnable {
        override fun run() {
            try {
                ApmsLogAction(data).syncLog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
