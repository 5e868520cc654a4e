/*
 * Reports two livestreaming asset directories under the name "livestreaming". Its cleanup deletes
 * nothing, and it never asks for active cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.DiskCleanUpData
import java.io.File

class LivestreamingCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "livestreaming"

    override fun getDirectories(): List<String> {
        // Both entries sit directly under the app's internal files directory, e.g.
        // "<filesDir>/SSZEmoji" and "<filesDir>/sz_live_roboto".
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}SSZEmoji",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}sz_live_roboto"
        )
    }

    override fun cleanup(cacheSizeLimit: DiskCleanUpData) {
    }

    override fun shouldCleanActively(): Boolean = false
}
