/*
 * Describes one click event for media-upload tracking: a fixed page type and operation, a
 * targetType naming which upload entry was used, and optional TrackingUploadInfo carrying timing
 * and counts.
 */
package com.dalveren.sz.drc.data.tracking

import com.dalveren.sdk.bean.BaseBean

class TrackingDataInfo : BaseBean() {
    companion object {
        const val TARGET_TYPE_UPLOAD_FROM_ALBUM = "upload_from_album"
        const val TARGET_TYPE_SELECT_UPLOAD_FROM_ALBUM = "select_upload_from_album"
        const val TARGET_TYPE_TAKE_PHOTO_UPLOAD = "take_photo_upload"
        const val TARGET_TYPE_SELECT_UPLOAD_FROM_TAKE_PHOTO = "select_upload_from_take_photo"
        const val TARGET_TYPE_RECORD_VIDEO_UPLOAD = "record_video_upload"
        const val TARGET_TYPE_SELECT_UPLOAD_FROM_RECORD_VIDEO = "select_upload_from_record_video"
    }

    /** 固定为：seller_center_drc_discussion */
    var pageType = "seller_center_drc_discussion"
        private set

    /**
     * Like pageType, this has a private setter and nothing here changes it, so every instance
     * reports "click".
     */
    var operation = "click"
        private set

    private var trackingUploadInfo: TrackingUploadInfo? = null

    fun getTrackingUploadInfo(): TrackingUploadInfo? = trackingUploadInfo

    /**
     * The parameter is non-null, so this method cannot clear the upload info once it is set; until
     * it is set, the getter returns null.
     */
    fun setTrackingUploadInfo(trackingUploadInfo: TrackingUploadInfo) {
        this.trackingUploadInfo = trackingUploadInfo
    }

    /** 相册上传：upload_from_album
     * 选择上传（点击【相册】后选择）：select_upload_from_album
     * 拍照上传：take_photo_upload
     * 选择上传（点击【拍照】后选择）：select_upload_from_take_photo
     * 视频拍摄上传：record_video_upload
     * 选择上传（点击【视频拍摄】后选择）：select_upload_from_record_video
     */
    var targetType = ""
}
