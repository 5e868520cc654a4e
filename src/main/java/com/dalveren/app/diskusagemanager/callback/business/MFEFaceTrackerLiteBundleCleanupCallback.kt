/*
 * Reports the single "MFEFaceTrackerLiteBundle" directory under the name
 * "MFEFaceTrackerLiteBundle". Its cleanup deletes nothing, and it never asks for active cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.DiskCleanUpData
import java.io.File

class MFEFaceTrackerLiteBundleCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "MFEFaceTrackerLiteBundle"

    /**
     * Resolves to "<filesDir>/MFEFaceTrackerLiteBundle", built by concatenation with the platform
     * separator.
     */
    override fun getDirectories(): List<String> =
        listOf(
            ShopeeApplication.get().filesDir.toString()
                    + File.separatorChar
                    + "MFEFaceTrackerLiteBundle"
        )

    override fun cleanup(cacheSizeLimit: DiskCleanUpData) {
    }

    override fun shouldCleanActively(): Boolean = false
}
