/*
 * Keeps a shared tally for a batch upload: the caller sets the total, then records each success or
 * failure, and isFinished reports when the two add up to the total. Compressed files wait in a
 * first-in first-out list that workers drain one at a time or in batches of up to three. Every
 * method is synchronized on the instance, so threads update the counts and the list one at a time.
 */
package com.dalveren.sz.drc.utils.uploadhelper

import com.dalveren.sz.drc.data.MediaInfo
import java.io.File

class UploadQueue {
    private var successCount = 0
    private var failureCount = 0
    private var totalCount = 0

    private var filePaths: ArrayList<String> = ArrayList()
    private val taskMap: MutableMap<String, Any> = HashMap()
    private val taskMap2: MutableMap<String, String> = HashMap<String, String>()

    private var mediaInfos: ArrayList<MediaInfo> = ArrayList()


    // 压缩后的文件
    private var compressedFiles: ArrayList<File> = ArrayList()

    @Synchronized
    fun getFailureCount(): Int {
        return failureCount
    }

    @Synchronized
    fun getSuccessCount(): Int {
        return successCount
    }

    @Synchronized
    fun getTotalCount(): Int {
        return totalCount
    }

    @Synchronized
    fun getMediaInfos(): ArrayList<MediaInfo> {
        // Returns the queue's own list rather than a copy.
        return mediaInfos
    }

    @Synchronized
    fun getFilePaths(): ArrayList<String>{
        return filePaths
    }
    @Synchronized
    fun incrementFailureCount() {
        failureCount++
    }

    @Synchronized
    fun addFailureCount(count: Int) {
        failureCount += count
    }

    @Synchronized
    fun incrementSuccessCount() {
        successCount++
    }

    @Synchronized
    fun addSuccessCount(count: Int) {
        successCount += count
    }

    @Synchronized
    fun addCompressedFiles(files: List<File>?) {
        if (files.isNullOrEmpty()) {
            return
        }

        // Every file is queued, a missing or empty one too: the presenter counts it as a failure.
        compressedFiles.addAll(files)
    }

    @Synchronized
    fun isFinished(): Boolean {
        // With a total of 5, three successes and two failures give true. Before setTotalCount both
        // sides are 0, so a fresh queue already reports finished.
        return getFailureCount() + getSuccessCount() == getTotalCount()
    }

    @Synchronized
    fun setTotalCount(count: Int) {
        totalCount = count
    }

    @Synchronized
    fun ignoreCount(count: Int) {

    }

    @Synchronized
    fun addFilePath(filePath: String) {
        filePaths.add(filePath)
    }

    @Synchronized
    fun addMediaInfo(mediaInfo: MediaInfo){
        mediaInfos.add(mediaInfo)
    }

    @Synchronized
    fun pollCompressedFile(): File? {
        return if (compressedFiles.isNotEmpty()) {
            // Takes from the front, so files come out in the order they were added. Returns null
            // when the list is empty.
            compressedFiles.removeAt(0)
        } else null
    }

    @Synchronized
    fun removeCompressedFile(file: File) {
        // Removes only the first entry equal to file.
        compressedFiles.remove(file)
    }

    @Synchronized
    fun takeCompressedBatch(): List<File> {
        val size = 3
        val result = arrayListOf<File>()
        val toRemove = mutableListOf<File>()
        // Files are collected first and removed after the loop, because removing from
        // compressedFiles while iterating it would throw ConcurrentModificationException. With
        // five files queued, the first three are returned and two remain.
        for (compressedFile in compressedFiles) {
            result.add(compressedFile)
            toRemove.add(compressedFile)
            if (result.size >= size) {
                break
            }
        }
        for (removed in toRemove) {
            compressedFiles.remove(removed)
        }

        return result
    }

}
