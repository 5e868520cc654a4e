/*
 * Builds names and paths for media files in the app's external movies or pictures directory: new
 * capture files, names and paths for compressed copies, and random output paths. Every helper
 * lives in the companion object, so callers need no instance. Each directory lookup goes through
 * getExternalDirectory, which depends on the context held by ContextHolder.
 */
package com.dalveren.sz.drc.utils.uploadhelper

import android.os.Environment
import com.dalveren.sz.drc.utils.ContextHolder
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class MediaFileHelper {
    companion object {

        // 得到没有扩展名的文件名
        private fun getBaseName(name: String?): String {
            // Cuts at the first dot, so "clip.v2.mp4" gives "clip". A null name makes index 0 and
            // returns "", and a name with no dot also returns "".
            val index = name?.indexOf(".")?: 0
            return if (index != -1 && name != null) {
                name.substring(0, index)
            }else{
                ""
            }
        }

        // 生成时间戳名称
        private fun getTimestamp(): String {
            // Gives the year, then month and day joined, then hour, minute and second, separated
            // by underscores. Locale.ENGLISH keeps the digits ASCII whatever the device language.
            val sdf = SimpleDateFormat("yyyy_MMdd_HH_mm_ss", Locale.ENGLISH)
            return sdf.format(Date())
        }

        // 得到视频或照片的外部存储目录
        fun getExternalDirectory(isVideo: Boolean): File? {
            var result: File? = null
            val type = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            ContextHolder.getContext()?.let {
                // getExternalFilesDir returns null when shared storage is unavailable, and result
                // also stays null when no context is held.
                result = it.getExternalFilesDir(type)
            }
            return result
        }

        fun createTempFile(isVideo: Boolean): File? {
            val prefix = getTimestamp() + "_"
            val parent = getExternalDirectory(isVideo)
            val suffix = if (isVideo) {".mp4"}else{".jpg"}
            return try {
                // createTempFile puts a generated number between prefix and suffix, so files made
                // within the same second still differ. A null parent falls back to the system temp
                // directory.
                File.createTempFile(prefix, suffix, parent)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        // 得到压缩文件名称
        fun createCompressedName(originFile: File): String{
            return getBaseName(originFile.name) + "_com"
        }

        // 得到压缩文件的路径
        fun createCompressedPath(originFile: File): String {
            val result = getBaseName(originFile.name)
            // Always uses the movies directory and .mp4, so "clip.mp4" becomes ".../clip_com.mp4".
            return getExternalDirectory(true)?.absolutePath + "/" + result + "_com" + ".mp4"
        }

        // 得到文件名
        fun getFileNameFromPath(path: String?): String {
            // Keeps everything after the last '/', so "a/b/c.mp4" gives "c.mp4". A path with no
            // '/' gives "".
            val index = path?.lastIndexOf("/") ?: 0
            return if (index != -1 && path != null) {
                path.substring(index + 1, path.length)
            } else {
                ""
            }
        }

        // 随机生成UUID作为文件名
        @JvmStatic
        fun createOutputPath(): String {
            // A random UUID keeps each output name unique. @JvmStatic lets Java call this directly
            // on MediaFileHelper.
            return getExternalDirectory(true)?.absolutePath + "/" +
                    UUID.randomUUID().toString() + "_out" + ".jpg"
        }
    }
}
