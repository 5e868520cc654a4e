package com.dalveren.app.diskusagemanager

import java.io.File

/** File helpers of the app's disk clean-up callbacks. */
object DiskUsageFileUtils {
    /** Deletes a file, or a folder with everything in it; true when nothing of it is left. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.deleteRecursively()
}
