/*
 * Reports two media directories under the name "mediasdk". Its cleanup deletes nothing, and it
 * never asks for active cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.DiskCleanUpData
import java.io.File

class MediaSDKCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "mediasdk"

    override fun getDirectories(): List<String> {
        // Both paths are children of the app's internal files directory: "<filesDir>/ShopeeMedia"
        // and "<filesDir>/medias".
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}ShopeeMedia",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}medias"
        )
    }

    override fun cleanup(cacheSizeLimit: DiskCleanUpData) {
    }

    override fun shouldCleanActively(): Boolean = false
}
