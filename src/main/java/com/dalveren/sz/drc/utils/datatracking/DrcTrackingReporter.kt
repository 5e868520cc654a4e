/*
 * Feeds upload events into one UploadTrackingRecorder and posts the collected data through
 * DrcDataTracking.trackData. Callers set the target and counts, start compression for each file
 * using its absolute path as the key, and mark uploads. They then report each file's result and
 * call reportTracking. pathMap links uploaded file names back to original paths, because upload
 * results know only the uploaded file while the recorder is keyed by the original path.
 */
package com.dalveren.sz.drc.utils.datatracking

import com.dalveren.sz.drc.data.MediaInfo
import com.dalveren.sz.drc.data.network.ImageInfo
import com.dalveren.sz.drc.utils.FileUtils2
import com.dalveren.sz.drc.utils.VideoUtils
import com.dalveren.sz.drc.utils.uploadhelper.MediaFileHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class DrcTrackingReporter {

    private val tracker = UploadTrackingRecorder()
    /**
     * Lookups use file names, taken either from getFileNameFromPath or from ImageInfo.fileName, so
     * a mapping is found only when it was recorded under that name.
     */
    private val pathMap = ConcurrentHashMap<String,String>()

    private fun buildMediaInfo(mediaUrl: String?, thumUrl: String?,
                               mediaType: Int, code: Int, errMsg: String): MediaInfo {
        val info = MediaInfo()
        // A failure that has a message stores the message in mediaUrl. For example, code 3 with
        // "timeout" sets mediaUrl to "timeout", while code 3 with "" keeps mediaUrl.
        info.setMediaUrl(if (code != 0 && errMsg.isNotEmpty()) {
            errMsg
        } else {
            mediaUrl
        })
        info.setThumbnailUrl(thumUrl)
        info.setMediaType(mediaType)
        info.code = code
        return info
    }

    fun recordPathMapping(uploadFilePtah:String,originFilePath:String){
        pathMap[uploadFilePtah] = originFilePath
    }

    fun getOriginPath(uploadFilePath:String): String?{
        return pathMap[uploadFilePath]
    }

    /**
     * 从相册上传图片和视频
     */
    fun trackAlbumUpload(imageCount:Int,videoCount:Int){
        tracker.setTargetAndCounts("upload_from_album",imageCount,videoCount)
    }

    /**
     * 从相机上传图片和视频
     * @param isForVideo 是否是视频,否则是照片
     */
    fun trackCameraUpload(isForVideo:Boolean){
        // Exactly one count becomes 1: video gives (0,1) with record_video_upload, and a photo
        // gives (1,0) with take_photo_upload.
        var imgCount = 0
        var videoCount = 0
        if (isForVideo) {
            videoCount = 1
        } else {
            imgCount = 1
        }
        tracker.setTargetAndCounts(getUploadType(isForVideo),imgCount,videoCount)
    }

    private fun getUploadType(isForVideo: Boolean ):String{
        return if (isForVideo) {
            "record_video_upload"
        } else {
            "take_photo_upload"
        }
    }


    fun markImageUploadTime(){
        tracker.markImageUploadTime()
    }

    fun markUploadStart(path: String){
        tracker.markUploadStart(path)
    }

    /**
     * 开始压缩
     */
    fun recordCompression(file:File){
        tracker.startImageCompression(file.absolutePath, FileUtils2.getFileSize(file))
    }

    /**
     * 视频压缩
     */
    fun recordVideoCompression(file: File){
        tracker.startVideoCompression(file.absolutePath,
            FileUtils2.getFileSize(file),VideoUtils.getVideoDuration(file.path))
    }

    /**
     * 压缩完成
     */
    fun finishCompression(path: String,compressionFileSize: Long){
        tracker.finishCompression(path,compressionFileSize)
    }

    fun finishImageUpload(){
        tracker.finishImageUpload()
    }

    /**
     * Each failed path is reduced to its file name to find the original path, then reported as
     * mediaType 1, so it goes through updateCompressionResult.
     */
    fun reportUploadFailure(uploadFileList:List<String>?, errorCode: Int, errMsg:String){
        if(uploadFileList!=null) {
            for(uploadPath in uploadFileList) {
                //上传失败也要带上跟原始图片打点
                reportMedia(getOriginPath(MediaFileHelper.getFileNameFromPath(uploadPath)),"",
                    "", 1, errorCode, errMsg)
            }
        }
    }

    fun reportUploadSuccess(imgInfoList:List<ImageInfo>) {
        for (image in imgInfoList) {
            reportMedia(getOriginPath(image.fileName),image.url,
                image.thumbnailUrl, 1,
                0, "")
         }
    }

    fun reportMedia(filePath:String?,mediaUrl: String?, thumUrl: String?,
                    mediaType: Int, code: Int, errMsg: String) {
        val mediaInfo = buildMediaInfo(mediaUrl,thumUrl,mediaType,code,errMsg)
        // Only mediaType 2, the video type, closes upload timing; any other type just copies the
        // result onto the entry. A path with no recorded entry changes nothing.
        if (mediaType == 2) {
            tracker.finishUpload(filePath,mediaInfo)
        } else {
            tracker.updateCompressionResult(filePath,mediaInfo)
        }
    }

    /**
     * Posts the recorder's shared TrackingDataInfo itself, not a copy.
     */
    fun reportTracking(){
        DrcDataTracking.trackData(tracker.getTrackingData())
    }
}
