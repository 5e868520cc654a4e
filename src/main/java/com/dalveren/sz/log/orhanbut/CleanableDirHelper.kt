package com.dalveren.sz.log.orhanbut

import android.content.Context
import java.io.File

/**
 * The folder of the SDK's CSV log ([ContextDiskLogStrategy] writes `logs_N.csv` there), which the
 * disk clean-up may empty.
 */
object CleanableDirHelper {

    /** `<external files or files>/szlog`, the folder [ContextDiskLogStrategy] writes to. */
    @JvmStatic
    fun getDirPath(context: Context): String {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        return File(base, "szlog").absolutePath
    }

    /**
     * Deletes everything in [dir]; the folder itself goes too only with [deleteDir], so that the
     * log writer, which makes it once, can go on writing into it.
     */
    @JvmStatic
    fun cleanDir(dir: File, deleteDir: Boolean) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
        if (deleteDir) {
            dir.delete()
        }
    }
}
