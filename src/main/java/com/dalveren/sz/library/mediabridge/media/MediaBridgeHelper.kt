package com.dalveren.sz.library.mediabridge.media

import android.app.Activity
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.MediaBaseBridge
import com.dalveren.sz.library.mediabridge.bridge.SelectBridge
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity
import com.dalveren.sz.library.mediabridge.sql.SqlHelper
import com.dalveren.sz.library.mediabridge.upload.UploadManager2
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import java.util.UUID

/**
 * Opens the media SDK's album for a page's pick and turns the picked files into stored media
 * (SqlHelper) that the page then uploads by id.
 */
class MediaBridgeHelper {

    /** The job's settings start from the SDK's defaults; the select bridge sets the page's limits on them. */
    fun buildGlobalConfig(context: Context): SSZMediaGlobalConfig {
        return SSZMediaGlobalConfig()
    }

    /** Registers the job's observer before the media page opens, so its result reaches it. */
    fun openAlbum(activity: Activity, jobId: String, callback: SSZMediaCallBack) {
        SSZMediaManager.getInstance().registerObserver(jobId, callback)
        SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId)
    }

    /**
     * The pick's result for one select call: each file becomes a stored media (status 3, ready to
     * upload) and the call is answered with them. A file still being compressed stays in the
     * selection set, so an upload asked for meanwhile waits as a pre-upload and starts once its
     * compressed file is there.
     */
    class MediaCallbackHandler(private val bridge: MediaBaseBridge<*>) : SSZMediaCallBack {

        /** Stored media ids by the file's place in the job's selection. */
        private val ids = HashMap<Int, String>()

        override fun mediaDidCompleteFromPage(jobId: String?, result: SSZMediaResult?) {
            val medias = JsonArray()
            for (file in result?.files.orEmpty()) {
                val id = UUID.randomUUID().toString().replace("-", "")
                ids[file.sourceIndex] = id
                val entity = toEntity(id, file)
                SqlHelper.getInstance().insert(entity)
                SelectBridge.timestamps[id] = System.currentTimeMillis()
                if (file.isVideo && file.compressedUri.isNullOrEmpty()) {
                    SelectBridge.selectedIds.add(id)
                }
                medias.add(toJson(entity))
            }
            bridge.sendResponse(MediaResponse(0, "", JsonObject().apply { add("medias", medias) }))
        }

        /** The int is the compress status (0 done, as CompressTask sends it); the file's place is its sourceIndex. */
        override fun mediaDidCompleteCompress(jobId: String?, result: SSZMediaResultFile?, position: Int) {
            val id = ids[result?.sourceIndex ?: return] ?: return
            if (position != 0) {
                // The compress failed: the stored media and the export listener are left as they are, and an
                // upload waiting for the compressed file fails (status 6), as a failed upload does.
                SelectBridge.selectedIds.remove(id)
                if (UploadManager2.getPreUploads().remove(id) != null) {
                    SqlHelper.getInstance().update(id, 6)
                    if (MediaBaseBridge.isListening) {
                        bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", JsonObject().apply {
                            addProperty("id", id)
                            addProperty("status", 6)
                        })
                    }
                }
                return
            }
            if (result != null) {
                SqlHelper.getInstance().insert(toEntity(id, result))
            }
            SelectBridge.selectedIds.remove(id)
            // The picked video's export is done: React's export listener, if one is set, is told.
            MediaSelectManager.exportListener?.onExportProgress(JsonObject().apply {
                addProperty("id", id)
                addProperty("progress", 100)
                addProperty("videoFilePath", result?.compressedUri.orEmpty())
            })
            val pending = UploadManager2.getPreUploads().remove(id) ?: return
            val stored = SqlHelper.getInstance().queryById(id) ?: return
            UploadManager2.startUpload(bridge.activity, pending.bizId, stored.videoFilePath,
                stored.videoCoverFilePath, id, pending.token, stored.width, stored.height,
                stored.videoDuration, bridge)
        }

        override fun shouldInterceptMediaOperation(context: Context?, source: Int, jobId: String?, `object`: Any?): Boolean = false

        override fun mediaDidCompressFirstFrame(jobId: String?, position: Int, success: Boolean, errMsg: String?) {}

        override fun mediaDidCompleteUpload(jobId: String?, uploadTask: SSZMediaComposeModel?) {}

        override fun mediaDidReceiveUploadProcess(jobId: String?, taskId: String?, uploadProcess: Float) {}

        override fun mediaDidReceiveEvent(jobId: String?, eventName: String?, data: Any?) {}

        override fun mediaDidReceivePageTrackEvent(event: Int, jobId: String?, trackEvent: SSZMediaBaseTrackEvent?) {}

        private fun toEntity(id: String, file: SSZMediaResultFile): MediaInfoEntity {
            val path = if (!file.compressedUri.isNullOrEmpty()) file.compressedUri else file.originalUri ?: ""
            val cover = if (!file.compressedVideoCoverUri.isNullOrEmpty()) file.compressedVideoCoverUri
            else file.videoCoverOriginalUri ?: ""
            return MediaInfoEntity(
                id = id,
                type = if (file.isVideo) 2 else 1,
                status = 3,
                width = file.outputVideoWidth,
                height = file.outputVideoHeight,
                imageFilePath = if (file.isVideo) "" else path,
                videoFilePath = if (file.isVideo) path else "",
                videoCoverFilePath = if (file.isVideo) cover else "",
                duration = file.videoDuration.toInt()
            )
        }

        private fun toJson(entity: MediaInfoEntity) = JsonObject().apply {
            addProperty("id", entity.id)
            addProperty("type", entity.type)
            addProperty("status", entity.status)
            addProperty("width", entity.width)
            addProperty("height", entity.height)
            addProperty("imageFilePath", entity.imageFilePath)
            addProperty("videoFilePath", entity.videoFilePath)
            addProperty("videoCoverFilePath", entity.videoCoverFilePath)
            addProperty("videoDuration", entity.videoDuration)
        }
    }
}
