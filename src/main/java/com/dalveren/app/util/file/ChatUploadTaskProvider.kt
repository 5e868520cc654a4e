/*
 * Turns a chat message's type and serialized payload into the upload tasks to run for it. Type 1
 * decodes the payload as ChatImageInfo and yields two ImageUploaders, thumbnail then full image.
 * Type 18 decodes it as ChatVideoInfo and yields a thumbnail ImageUploader and a VideoUploader. A
 * null, undecodable or unhandled payload yields an empty list, so callers get nothing to run
 * rather than an error.
 */
package com.dalveren.app.util.file

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.util.file.uploaders.ImageUploader
import com.dalveren.app.util.file.uploaders.VideoUploader
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatVideoInfo

class ChatUploadTaskProvider(private val configStore: SettingConfigStore) {
    private fun parseChatImageInfo(bytes: ByteArray): ChatImageInfo? {
        // Any exception while parsing is swallowed and returned as null, which buildUploadTasks
        // turns into an empty task list.
        return try {
            NetworkRegister.WIRE.parseFrom(
                bytes,
                0,
                bytes.size,
                ChatImageInfo::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun parseChatVideoInfo(bytes: ByteArray): ChatVideoInfo? {
        return try {
            NetworkRegister.WIRE.parseFrom(
                bytes,
                0,
                bytes.size,
                ChatVideoInfo::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    fun buildUploadTasks(type: Int, content: ByteArray?): List<UploadTask> {
        if (type == 1) {
            val imageInfo = if (content != null) parseChatImageInfo(content) else null
            return if (imageInfo != null) {
                val thumbId = imageInfo.thumbUrl
                val imageId = imageInfo.imageUrl
                // A missing server id becomes 0, and the config map is keyed by the id's decimal
                // string, so 3 looks up "3". An id of 0 or an absent entry leaves ImageUploader on
                // its default upload path.
                val fileServerId = imageInfo.file_server_id ?: 0
                val serverConfig = configStore.chatImageUploadFileServerConfig[fileServerId.toString()]
                listOf(
                    ImageUploader(thumbId, serverConfig, fileServerId),
                    ImageUploader(imageId, serverConfig, fileServerId)
                )
            } else {
                emptyList()
            }
        } else if (type == 18) {
            val videoInfo = if (content != null) parseChatVideoInfo(content) else null
            return if (videoInfo != null) {
                val videoId = videoInfo.video_url
                val imageId = videoInfo.thumb_url
                // The thumbnail uploader gets no server config, so it always takes the default
                // upload path.
                listOf(
                    ImageUploader(imageId),
                    VideoUploader(
                        videoId,
                        "vf.example:18080"
                    )
                )
            } else {
                emptyList()
            }
        } else {
            return emptyList()
        }
    }
}
