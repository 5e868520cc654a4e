/*
 * Measures disk use under configured folders of the app's data directory and picks the 20 largest.
 * collectStorageInfo resolves each configured url against the parent of filesDir. It expands each
 * one to the directories found exactly at its configured depth and removes duplicates. It then
 * sizes each directory recursively, sorts them by size from largest down, and pads the list to 20
 * entries. It also sizes the whole parent of cacheDir and reads the install and update times. It
 * returns null when no paths are configured or no folder is found.
 */
package com.dalveren.hamster.sg.monitor.storage

import android.content.Context
import android.util.Log
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.ApmSG
import java.io.File

object StorageCollector {

    private fun createEmptyFolder(): Folder {
        // An empty path and size 0 mark a padding entry, and the all-empty check below relies on
        // that.
        return Folder("", 0L, ArrayList())
    }

    /***
     * scan folder one or several directory depth
     */
    private fun scanFolder(path: String): Folder {
        val folderFile = File(path)
        val list = ArrayList<Folder>()
        // Paths come from listFolderPaths, which returns only directories, so scanFolderSize
        // always adds the root Folder as list[0].
        scanFolderSize(folderFile, list)
        return list[0]
    }

    private fun scanAppDataFolder(context: Context): Folder {
        val cacheDir = context.cacheDir
        // With no parent directory, the total size is reported as 0.
        val parent = cacheDir.parentFile ?: return Folder("", 0L, ArrayList())
        val list = ArrayList<Folder>()
        scanFolderSize(parent, list)
        return list[0]
    }

    /**
     * Returns the total bytes of all files beneath file. Each directory gets a Folder appended to
     * list before its children are scanned, and nested directories go into that Folder's
     * folderChildren.
     */
    private fun scanFolderSize(file: File, list: MutableList<Folder>): Long {
        try {
            if (file.isFile) {
                // file
                return file.length()
            }

            val folder = Folder(file.path, 0L, mutableListOf())
            list.add(folder)

            // folder
            var folderSize = 0L
            // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
            file.listFiles()?.forEach {
                // recursion
                if (it.isDirectory) {
                    folderSize += scanFolderSize(it, folder.folderChildren)
                } else {
                    folderSize += it.length()
                }
            }

            folder.size = folderSize
            // On StackOverflowError this subtree counts 0, and any Folder already added keeps size
            // 0.
            return folderSize
        } catch (e: StackOverflowError) {
            // a very deep folder hierarchy may overflow the stack during recursion
            return 0L
        }
    }

    /***
     * scanDepth start at 0
     */
    private fun listFolderPaths(path: String, maxDepth: Int, depth: Int): List<String> {
        val result = ArrayList<String>()
        // Returns only directories found exactly at maxDepth. For example, with maxDepth 1, a
        // directory holding subfolders a and b and a file f yields [path/a, path/b], and f is
        // dropped because it is not a directory.
        if (depth > maxDepth) {
            return result
        }
        val file = File(path)
        // At depth 0 with maxDepth 0, the directory itself is returned. A path that does not exist
        // yields an empty list.
        if (depth == maxDepth && file.isDirectory) {
            result.add(path)
        } else {
            if (file.isDirectory) {
                file.listFiles()?.forEach {
                    result.addAll(listFolderPaths(it.path, maxDepth, depth + 1))
                }
            }
        }
        return result
    }

    fun collectStorageInfo(context: Context): StorageInfo? {
        val startTime = System.currentTimeMillis()
        val pathList = ArrayList<String>()
        val depthList = ArrayList<Int>()
        // Each monitor url is taken as relative to the parent of filesDir.
        val prefix = context.filesDir?.parent ?: return null
        ApmSG.config.storageMonitor.monitorPaths.forEach { monitorPath ->
            val url = monitorPath.url
            val depth = monitorPath.depth
            pathList.add("$prefix/$url")
            depthList.add(depth)
        }
        Log.d(
            "StorageMonitorTask",
            "pathList is $pathList, depthList is $depthList"
        )
        // Both lists are filled in the same loop, so in practice this returns null only when no
        // monitor paths are configured.
        if (pathList.size != depthList.size || pathList.isEmpty() || depthList.isEmpty()) {
            Log.d(
                "StorageMonitorTask",
                "getStorageInfoFromSpecificFolders failed because pathList error"
            )
            return null
        }

        // scan folder children by different depth
        // remove duplicated folder
        val distinctFolderPathSet = HashSet<String>()
        // Overlapping entries, such as "a" at depth 1 and "a/b" at depth 0, can give the same
        // path, and the set keeps it once.
        for (i in pathList.indices) {
            val path = pathList[i]
            val depth = depthList[i]
            distinctFolderPathSet.addAll(listFolderPaths(path, depth, 0))
        }

        val folderList = distinctFolderPathSet.map {
            scanFolder(it)
        }.sortedWith(FolderSizeComparator())

        val top20Folders: ArrayList<Folder> = ArrayList<Folder>().also { list ->
            for (i in 0..19) {
                // With 3 folders found, entries 0 to 2 are real and 3 to 19 are empty padding.
                val folder: Folder = if (i in 0..folderList.lastIndex) {
                    folderList[i]
                } else {
                    createEmptyFolder()
                }
                list.add(folder)
            }
        }

        // This is true only when no directory was found, because real folders always have a
        // non-empty path.
        if (top20Folders.all {
                it.path.isEmpty()
            }
        ) {
            Log.d("StorageMonitorTask", "Don't send report due to all empty")
            return null
        }

        val folderTop20Path = top20Folders.map { it.path }
        val folderTop20Size = top20Folders.map { it.size }

        val totalFileSize = scanAppDataFolder(context).size

        var appInstallDate = 0L
        var lastAppUpdateDate = 0L
        // Any failure here, including an unknown package name, leaves both dates at 0.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appInstallDate = packageInfo?.firstInstallTime ?: 0L
            lastAppUpdateDate = packageInfo?.lastUpdateTime ?: 0L
        } catch (e: Throwable) {
            HamsterLogger.errorWithThrowable("StorageMonitorTask", e)
        }
        val endTime = System.currentTimeMillis()
        // The duration covers the whole collection, including every scan, and is sent as a small
        // JSON object in extra.
        val duration = endTime - startTime

        return StorageInfo(
            folderTop20Path = folderTop20Path,
            folderTop20Size = folderTop20Size,
            appInstallDate = appInstallDate,
            lastAppUpdateDate = lastAppUpdateDate,
            totalFileSize = totalFileSize,
            extra = "{\"duration\": $duration}"
        )
    }

    /**
     * Sorts by size from largest down by comparing b against a, so sizes 5 and 9 come out as 9 and
     * then 5. It is only safe with Folder elements because of the casts.
     */
    internal class FolderSizeComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((b as Folder).size, (a as Folder).size)
        }
    }

    /**
     * size starts at 0 and is set once the directory's contents have been summed.
     */
    internal data class Folder(
        val path: String,
        var size: Long,
        val folderChildren: MutableList<Folder>,
    )
}
