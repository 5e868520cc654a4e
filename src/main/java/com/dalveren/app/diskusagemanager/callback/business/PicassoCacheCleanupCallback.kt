/*
 * Reports the image cache folder "shopee_picasso_cache" under the name "picasso" and deletes it
 * whole when cleanup is called. It never asks for active cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.DiskUsageFileUtils
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.DiskCleanUpData
import java.io.File

class PicassoCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "picasso"

    override fun getDirectories(): List<String> {
        // Unlike most sibling callbacks, this one builds the path from cacheDir, not filesDir,
        // giving "<cacheDir>/shopee_picasso_cache".
        return listOf(
            ShopeeApplication.get().cacheDir.toString() +
                    File.separatorChar +
                    "shopee_picasso_cache"
        )
    }

    override fun cleanup(cacheSizeLimit: DiskCleanUpData) {
        // The whole directory is deleted through DiskUsageFileUtils.deleteFile, whatever limit is
        // passed in.
        getDirectories().forEach {
            DiskUsageFileUtils.deleteFile(File(it))
        }
    }

    override fun shouldCleanActively(): Boolean = false
}
