/*
 * Reports four feed directories under the name "feed" and, when cleanup is called, deletes all of
 * them whole. It never asks for active cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.DiskUsageFileUtils
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.DiskCleanUpData
import java.io.File

class FeedsCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "feed"

    override fun getDirectories(): List<String> {
        // The internal paths are "<filesDir>/feeds" and "<filesDir>/feedlibrary". The external
        // pair comes from getExternalFilesDir with the same two names.
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}feeds",
            ShopeeApplication.get().getExternalFilesDir("feeds").toString(),
            "${ShopeeApplication.get().filesDir}${File.separatorChar}feedlibrary",
            ShopeeApplication.get().getExternalFilesDir("feedlibrary").toString()
        )
    }

    override fun cleanup(cacheSizeLimit: DiskCleanUpData) {
        // Each listed path, internal and external alike, is wrapped in a File and passed to
        // DiskUsageFileUtils.deleteFile, whatever limit is passed in.
        getDirectories().forEach {
            DiskUsageFileUtils.deleteFile(File(it))
        }
    }

    override fun shouldCleanActively(): Boolean = false
}
