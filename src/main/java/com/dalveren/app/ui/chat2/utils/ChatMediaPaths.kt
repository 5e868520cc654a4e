/*
 * Resolves chat image and video thumbnail references to displayable URI strings, preferring a file
 * already cached at the path BBPathManager gives and falling back to a remote location otherwise.
 */
package com.dalveren.app.ui.chat2.utils

import android.net.Uri

import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.manager.BBPathManager

import java.io.File

object ChatMediaPaths {
    @JvmStatic
    fun getImageUri(message: ChatImageMessage?): String {
        if (message != null) {
            val fileServerId = message.fileServerId
            val filePath = BBPathManager.getInstance().getImagePath(
                message.imageUrl,
                fileServerId
            )
            // A cached copy on disk is returned as a file URI; otherwise the server prefix and the
            // image URL are concatenated as they stand, and a null message gives an empty string.
            val imgFile = File(filePath)
            return if (imgFile.exists()) {
                Uri.fromFile(imgFile).toString()
            } else {
                message.fileServer + message.imageUrl
            }
        }
        return ""
    }

    @JvmStatic
    fun getVideoThumbUri(message: ChatVideoMessage): String {
        val thumbRef = message.thumbUrl ?: return ""
        val thumbPath = when {
            thumbRef.startsWith("file://") -> thumbRef
            File(BBPathManager.getInstance().getThumbPath(thumbRef)).exists() -> Uri.fromFile(
                File(
                    BBPathManager.getInstance().getThumbPath(thumbRef)
                )
            ).toString()
            else -> "https://cdn.example/file/$thumbRef"
        }
        return thumbPath
    }
}
