/*
 * Collects per-file compression and upload timings, plus the whole batch's image upload time and
 * counts, into one TrackingDataInfo. Per-file entries live in mediaInfoMap keyed by file path and
 * are created only by the start compression calls; later calls for a key the map does not hold are
 * ignored. Batch-level fields are guarded by lock, while per-file updates rely only on the
 * concurrent map. Each timing field first holds a start timestamp, and its finish call turns it
 * into a duration, so each finish must follow its start exactly once.
 */
package com.dalveren.sz.drc.utils.datatracking

import com.dalveren.sz.drc.data.MediaInfo
import com.dalveren.sz.drc.data.tracking.TrackingDataInfo
import com.dalveren.sz.drc.data.tracking.TrackingMediaInfo
import com.dalveren.sz.drc.data.tracking.TrackingUploadInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * 图片压缩上传耗时/视频压缩耗时/视频上传耗时/上传成功率/压缩后大小/原大小/各阶段错误信息统计
 */
class UploadTrackingRecorder {

    private val trackingInfo = TrackingDataInfo()
    private val mediaInfoMap = ConcurrentHashMap<String, TrackingMediaInfo>()
    private val lock = Object()

    init {
        trackingInfo.setTrackingUploadInfo(TrackingUploadInfo())
    }

    private fun copyMediaInfo(destInfo: TrackingMediaInfo, srcInfo: MediaInfo) {
        destInfo.mediaUrl = srcInfo.getMediaUrl()
        destInfo.thumbnailUrl = srcInfo.getThumbnailImageUrl()
        destInfo.mediaType = srcInfo.getMediaType()
        destInfo.code = srcInfo.code
    }

    /**
     * Rebuilds the media list from the map on every call, in map iteration order, refreshes the
     * network type and returns the shared object rather than a snapshot.
     */
    fun getTrackingData(): TrackingDataInfo {
        synchronized(lock) {
            trackingInfo.getTrackingUploadInfo()?.run {
                val result = ArrayList<TrackingMediaInfo>()
                mediaInfoMap.forEach {
                    result.add(it.value)
                }
                setMediaInfoList(result)
                updateNetWorkType()
            }
            return trackingInfo
        }
    }

    /**
     * Stores a start timestamp, which finishImageUpload converts into elapsed milliseconds.
     */
    fun markImageUploadTime() {
        synchronized(lock) {
            trackingInfo.getTrackingUploadInfo()?.run {
                setImageUploadTime(System.currentTimeMillis())
            }
        }
    }

    /**
     * 上传此图片开始了
     */
    fun markUploadStart(key: String) {
        mediaInfoMap[key]?.run {
            uploadCostTime = System.currentTimeMillis()
        }
    }

    fun setTargetAndCounts(targetType: String, imageCount: Int, videoCount: Int) {
        synchronized(lock) {
            trackingInfo.targetType = targetType
            trackingInfo.getTrackingUploadInfo()?.run {
                setUploadImageCount(imageCount)
                setUploadVideoCount(videoCount)
            }
        }
    }

    /**
     * 图片开始压缩
     */
    fun startImageCompression(key: String, fileSize: Long) {
        val mediaInfo = TrackingMediaInfo()
        mediaInfo.mediaType = 1
        mediaInfo.originalFileSize = fileSize
        // Holds the start time until finishCompression. For example, a start at 1000 and a finish
        // at 1600 leave 600.
        mediaInfo.compressionCostTime = System.currentTimeMillis()
        mediaInfoMap[key] = mediaInfo
    }

    /**
     * 视频开始压缩, 也是开始上传
     */
    fun startVideoCompression(key: String, fileSize: Long, videoDuration: Long) {
        val mediaInfo = TrackingMediaInfo()
        mediaInfo.mediaType = 2
        mediaInfo.videoDuration = videoDuration
        mediaInfo.originalFileSize = fileSize
        mediaInfo.compressionCostTime = System.currentTimeMillis()
        // Upload timing starts here as well, so a video's upload time is measured from the start
        // of compression.
        mediaInfo.uploadCostTime = System.currentTimeMillis()
        mediaInfoMap[key] = mediaInfo
    }

    /**
     * 图片压缩结束
     */
    fun finishCompression(key: String, compressionFileSize: Long) {
        mediaInfoMap[key]?.run {
            this.compressedFileSize = compressionFileSize
            this.compressionCostTime = System.currentTimeMillis() - compressionCostTime
        }
    }

    /**
     * 更新压缩结果
     */
    fun updateCompressionResult(filePath: String?, mediaInfo: MediaInfo) {
        if (filePath.isNullOrEmpty()) {
            return
        }
        mediaInfoMap[filePath]?.run {
            copyMediaInfo(this, mediaInfo)
            // Code 5 sets the compression time to zero; any other code keeps it.
            if (mediaInfo.code == 5) {
                compressionCostTime = 0
            }
        }
    }

    /**
     * 本次上传所有图片结束
     */
    fun finishImageUpload() {
        synchronized(lock) {
            trackingInfo.getTrackingUploadInfo()?.run {
                setImageUploadTime(System.currentTimeMillis() - getImageUploadTime())
            }
        }
    }

    /**
     * 图片|视频上传结束
     */
    fun finishUpload(filePath: String?, mediaInfo: MediaInfo) {
        mediaInfoMap[filePath!!]?.run {
            copyMediaInfo(this, mediaInfo)
            // Codes 0 and 1 turn the start timestamp into a duration, and any other code sets both
            // times to zero. For example, a start at 2000 and a finish at 5000 give 3000.
            if (mediaInfo.code == 0 || mediaInfo.code == 1) {
                uploadCostTime = System.currentTimeMillis() - uploadCostTime
            } else {
                uploadCostTime = 0
                compressionCostTime = 0
            }
        }
    }

}
