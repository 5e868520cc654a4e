/*
 * Describes an image page in the media browser and builds the Picasso request that shows it.
 * loadImage first looks for a local file derived from path and thumbSize, and falls back to a
 * remote URL formed by getImageServerUrl plus path. Both requests are resized to the shared
 * thumbnail dimensions with centerInside. Equality adds path, thumbSize and isFullSize to the base
 * comparison.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

class ChatMediaImageData : ChatMediaData() {
    var path: String = ""
    var thumbSize = 0
    var isFullSize: Boolean = false

    /**
     * Base fields are checked through super.equals before the image-specific ones.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatMediaImageData

        if (path != other.path) return false
        if (thumbSize != other.thumbSize) return false
        if (isFullSize != other.isFullSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + thumbSize
        // isFullSize contributes 1 or 0 to the hash.
        result = 31 * result + (if (isFullSize) 1 else 0)
        return result
    }

    /**
     * Picks the download host from the settings config map, keyed by thumbSize as a string; for
     * example thumbSize 2 looks up key "2". When the key is absent, the built-in backup URL is
     * returned.
     */
    fun getImageServerUrl(): String {
        val appComponent = ShopeeApplication.get().appComponent()
        val settingConfigStore = appComponent.settingConfigStore()
        val backupUrl = "https://cdn.example/file/"
        val host = settingConfigStore.chatImageDownloadFileServerConfig[thumbSize.toString()] as String?
        return if (host == null) backupUrl else host;
    }


    fun loadImage(context: Context): RequestCreator {
        // The local path depends on both path and thumbSize, so the same image at a different
        // thumb size maps to a different file.
        val filePath = BBPathManager.getInstance().getImageFilePath(path, thumbSize)
        val file = File(filePath)
        // The file check happens on every call, so a file downloaded after a miss is used on the
        // next call.
        return if (file.exists()) {
            Picasso.with(context).load(file).apply {
                resize(ResourceHelper.getThumbWidth(), ResourceHelper.getThumbHeight())
                centerInside()
            }
        } else {
            // Host and path are joined with no separator, so the configured host must end with any
            // needed slash.
            Picasso.with(context).load(getImageServerUrl() + path).apply {
                resize(ResourceHelper.getThumbWidth(), ResourceHelper.getThumbHeight())
                centerInside()
            }
        }
    }
}
