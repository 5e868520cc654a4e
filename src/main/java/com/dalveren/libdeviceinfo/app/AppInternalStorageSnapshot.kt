/*
 * Lists the direct children of the app's cache folder and of its parent folder as FileSnapshot
 * entries, and sums their sizes in KB. Each list is built on first access and kept for the life of
 * the snapshot. The size properties reuse those kept lists, so later changes on disk are not
 * reflected.
 */
package com.dalveren.libdeviceinfo.app

import android.content.Context
import com.dalveren.libdeviceinfo.extensions.sizeInKB
import java.io.File
import java.lang.ref.WeakReference

class AppInternalStorageSnapshot(private val contextRef: WeakReference<Context>) {
    /**
     * If the context has already been collected on first access, an empty list is cached and
     * returned from then on.
     */
    private val cacheFolderEntries by lazy(::listCacheEntries)

    private val userDataFolderEntries by lazy(::listUserDataEntries)

    val cacheEntries: List<FileSnapshot>
        get() = cacheFolderEntries

    private fun listCacheEntries(): List<FileSnapshot> {
        val context = contextRef.get() ?: return listOf()
        val cacheFolder = context.cacheDir
        return scanFolder(cacheFolder)
    }

    /**
     * A plain file, or a folder whose listFiles returns null, yields an empty list. Only immediate
     * children are listed.
     */
    private fun scanFolder(dir: File): List<FileSnapshot> = if (dir.isFile) {
        listOf()
    } else {
        mutableListOf<FileSnapshot>().also {
            dir.listFiles()?.forEach { subFile ->
                val size = subFile.sizeInKB()

                it.add(FileSnapshot(subFile.name, subFile.path, subFile.isDirectory, size))
            }
        }
    }

    // The user data folder is the parent of the cache folder.
    private fun listUserDataEntries(): List<FileSnapshot> {
        val context = contextRef.get() ?: return listOf()
        return scanFolder(File(context.cacheDir.parent))
    }

    val cacheDir: File?
        get() = contextRef.get()?.cacheDir

    val cacheSize: Long
        get() {
            // Example: entries of 4 and 12 KB give 16.
            var size = 0L
            cacheEntries.forEach {
                size += it.sizeInKB
            }

            return size
        }

    val userDataDir: File?
        get() {
            val context = contextRef.get() ?: return null
            return File(context.cacheDir.parent)
        }

    val userDataEntries: List<FileSnapshot>
        get() = userDataFolderEntries

    val userDataSize: Long
        get() {
            var size = 0L
            userDataEntries.forEach {
                size += it.sizeInKB
            }

            return size
        }
}
