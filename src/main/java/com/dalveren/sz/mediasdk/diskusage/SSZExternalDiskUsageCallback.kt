/*
 * A disk-usage callback that reports three directories (emoji, fonts and the cleanable log
 * directory). On a low-storage or manual cleanup it clears only the directories whose flag in its
 * map is true. The cleanable log directory goes through CleanableDirHelper, and any other flagged
 * directory would be deleted outright. It never asks the manager to clean on its own.
 */
package com.dalveren.sz.mediasdk.diskusage

import android.content.Context
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanUpReason
import com.dalveren.sz.log.orhanbut.CleanableDirHelper
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces2
import java.io.File

internal class SSZExternalDiskUsageCallback(private val context: Context) : DiskUsageManager.DiskCleanUpCallback {

    // value 为 true 的目录才会被清理
    private val externalDiskMap = kotlin.runCatching {
        // If building any path throws, the map is empty, so getDirectories reports nothing and
        // cleanup does nothing.
        mapOf<String, Boolean>(
            File(context.filesDir, "SSZEmoji").absolutePath to false,
            RobotoTypefaces2.getFontDirectory(context) to false,
            CleanableDirHelper.getDirPath(context) to true,
        )
    }.getOrDefault(mapOf())

    companion object {}


    override fun cleanup(reason: CleanUpReason) {
        // Any other reason leaves the disk untouched.
        if (reason == CleanUpReason.LowStorage) {
            cleanDirs()
        } else if (reason == CleanUpReason.Manual) {
            cleanDirs()
        }
    }

    private fun cleanDirs() {
        // Each directory runs in its own runCatching, so a failure on one does not stop the
        // others.
        getDirectories().forEach { directory ->
            runCatching {
                if (externalDiskMap[directory] == true) {
                    if (CleanableDirHelper.getDirPath(context) == directory) {
                        // 该目录交由专用方法清理
                        CleanableDirHelper.cleanDir(
                            File(directory),
                            false
                        )
                    } else {
                        //直接删除
                        File(directory).deleteRecursively()
                    }
                }
            }
        }
    }

    override fun getDirectories(): List<String> {
        return externalDiskMap.keys.toList()
    }

    override fun getName(): String {
        return "sz_live_sdk"
    }

    /**
     * Cleanup happens only when the manager calls cleanup with a reason.
     */
    override fun shouldCleanActively(): Boolean {
        return false
    }

}
