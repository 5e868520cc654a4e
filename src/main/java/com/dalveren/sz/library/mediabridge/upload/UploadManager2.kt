/*
 * Drives video uploads for the media bridge and mirrors each step into the local database and into
 * bridge events. startUpload creates a VideoUploadManager, stores it in uploadTasks under the
 * media id, sets the stored status to 4 and starts publishing with an UploadCallback. That
 * callback turns progress, success and failure into status updates (5, 6 or 7) and
 * MEDIA_SELECT_UPLOAD_PROGRESS_EVENT events, and removes the task entry when the upload ends.
 * cancelUpload clears both the pending-upload map filled by addPreUpload and any running task.
 * Both maps are plain HashMaps in the companion, shared by every caller.
 */
package com.dalveren.sz.library.mediabridge.upload

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.MediaBaseBridge
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity
import com.dalveren.sz.library.mediabridge.sql.SqlHelper
import com.dalveren.video.feedvideolibrary.VideoUploadManager
import com.dalveren.video.feedvideolibrary.upload.PublishResult
import com.dalveren.video.feedvideolibrary.upload.UploadStats
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

class UploadManager2 {

    /**
     * Per-upload listener bound to one media id and video path; it keeps the last reported
     * percentage so a progress event is sent only when the whole-number percentage changes.
     */
    class UploadCallback<T>(
        private val mediaId: String,
        private val videoPath: String,
        private val bridge: MediaBaseBridge<T>
    ) : VideoUploadManager.PublishCallback {

        /**
         * Last percentage sent; because it starts at 0, a first report of 0% is also skipped.
         */
        private var progress: Int = 0

        override fun onPublicProgress(current: Long, total: Long) {
            Log.d(
                "MediaBridge",
                "onUploadProgress $bridge , ${MediaBaseBridge.isListening}"
            )

            // Nothing is sent when no one listens or total is 0, which also avoids dividing by
            // zero below.
            if (MediaBaseBridge.isListening && 0L != total) {
                // Truncated integer percentage: current 512 of total 1024 gives 50, and 1023 of
                // 1024 gives 99.
                val percent = (current * 100 / total).toInt()
                // Repeated percentages are dropped, so many byte-level callbacks within the same
                // percent produce one event.
                if (progress == percent) {
                    return
                }
                progress = percent
                val event = JsonObject().apply {
                    addProperty("id", mediaId)
                    addProperty("status", 4)
                    addProperty("progress", percent)
                    addProperty("videoFilePath", videoPath)
                }
                Log.d("MediaBridge", "callbackBridge event $event")
                bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", event)
            }
        }

        override fun onPublishSuccess(result: PublishResult) {
            try {

                Log.d("MediaBridge", "onUploadComplete $mediaId $result")

                // 更新数据库
                val entity = MediaInfoEntity(
                    mediaId,
                    width = result.videoWidth,
                    height = result.videoHeight,
                    videoCoverUrl = result.coverURL,
                    videoUrl = result.videoURL,
                    duration = result.duration,
                    status = 5,
                    uploadCostTime = result.uploadTime
                )
                // remove from upload tasks
                UploadTaskRegistry.getUploadTasks().remove(mediaId)
                // The task entry is removed before the database write, so the map no longer lists
                // this id even if the update throws; any exception is caught below and only
                // printed.
                SqlHelper.getInstance().update(entity)

                // Success is written to the database whether or not a listener exists; only the
                // event depends on isListening.
                if (MediaBaseBridge.isListening) {
                    val event = JsonObject().apply {
                        addProperty("id", mediaId)
                        addProperty("status", 5)
                        addProperty("progress", 100)
                        addProperty("videoCoverUrl", result.coverURL)
                        addProperty("videoFilePath", videoPath)
                        addProperty("videoUrl", result.videoURL)
                        addProperty("uploadCostTime", result.uploadTime)
                    }
                    Log.d("MediaBridge", "callbackBridge event $event")
                    bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", event)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPublishFailure(code: Int) {
            try {
                Log.d("MediaBridge", "onUploadFailure $mediaId $code")

                // remove from upload tasks
                UploadTaskRegistry.getUploadTasks().remove(mediaId)

                // The 1017 branch records status 7, the same value cancelUpload writes, while
                // every other code records 6.
                if (code == 1017) {
                    // Upload is canceled
                    Log.d("MediaBridge", "cancel upload $mediaId")

                    // remove from upload tasks
                    UploadTaskRegistry.getUploadTasks().remove(mediaId)

                    SqlHelper.getInstance().update(mediaId, 7)

                    // This event is sent without checking isListening, unlike the failure event
                    // below, and it carries no videoFilePath.
                    bridge.sendEvent(
                        "MEDIA_SELECT_UPLOAD_PROGRESS_EVENT",
                        JsonObject().apply {
                            addProperty("id", mediaId)
                            addProperty("status", 7)
                        }
                    )

                } else {
                    // Upload is failed
                    Log.d("MediaBridge", "upload failed $mediaId")
                    SqlHelper.getInstance().update(mediaId, 6)
                    if (MediaBaseBridge.isListening) {
                        bridge.sendEvent(
                            "MEDIA_SELECT_UPLOAD_PROGRESS_EVENT",
                            JsonObject().apply {
                                addProperty("id", mediaId)
                                addProperty("status", 6)
                                addProperty("videoFilePath", videoPath)
                            }
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Named companion that holds the shared task maps; no lock guards access to either map here.
     */
    companion object UploadTaskRegistry {

        /**
         * 上传中的任务，mediaId - VideoUploadManager
         */
        private val uploadTasks = HashMap<String, VideoUploadManager>()

        /**
         * 待处理的上传任务，mediaId - PreUploadEntity
         */
        private val preUploads = HashMap<String, PreUploadEntity>()

        /**
         * add pre-upload task to map
         */
        fun addPreUpload(
            mediaId: String,
            bizId: Int,
            token: UploadSignatureInfo
        ) {
            // A second call for the same mediaId replaces the earlier entry.
            preUploads[mediaId] = PreUploadEntity(bizId, token)

            Log.d("MediaBridge", "add to pre upload success $mediaId")
        }

        /**
         * Start uploading
         */
        fun <T> startUpload(
            context: Context,
            bizId: Int,
            mVideoPath: String,
            mCoverPath: String,
            mediaId: String,
            token: UploadSignatureInfo,
            counterA: Int,
            counterB: Int,
            counterC: Int,
            bridge: MediaBaseBridge<T>
        ) {
            Log.d("MediaBridge", "start upload $mediaId")
            // The manager is stored under mediaId before publishing starts, so cancelUpload can
            // find it; any existing entry for the same id is overwritten.
            val uploadManager = VideoUploadManager(context)
            // add upload task to map
            getUploadTasks()[mediaId] = uploadManager
            SqlHelper.getInstance().update(mediaId, 4)

            // counterA, counterB and counterC are passed on as the width, height and duration in
            // the upload statistics.
            val uploadStats = UploadStats().apply {
                this.videoWidth = counterA
                this.videoHeight = counterB
                this.duration = counterC
            }
            uploadManager.publishVideo(
                bizId,
                mVideoPath,
                mCoverPath,
                uploadStats,
                token,
                UploadCallback(
                    mediaId,
                    mVideoPath,
                    bridge
                )
            )
        }

        /**
         * Handles both stages: a pending entry from addPreUpload is simply dropped, and a running
         * task is removed, marked with status 7 and released. An id found in neither map changes
         * nothing and sends no event.
         */
        fun <T> cancelUpload(mediaId: String, bridge: MediaBaseBridge<T>) {

            if (getPreUploads().containsKey(mediaId)) {
                // 处于预上传状态
                getPreUploads().remove(mediaId)

                Log.d("MediaBridge", "cancel pre upload success $mediaId")
            }

            if (getUploadTasks().containsKey(mediaId)) {
                // cancel upload
                Log.d("MediaBridge", "cancel upload $mediaId")
                val uploadManager = getUploadTasks()[mediaId]

                // The entry is removed and the status written before release(), so the task is
                // already out of the map whatever release() does.
                getUploadTasks().remove(mediaId)

                SqlHelper.getInstance().update(mediaId, 7)

                uploadManager?.release()
            }

        }

        /**
         * Returns the live map itself, so callers such as UploadCallback change the shared state.
         */
        fun getUploadTasks() = uploadTasks

        fun getPreUploads() = preUploads

    }

}
