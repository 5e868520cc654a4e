package com.dalveren.sz.drc.data.tracking

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean

/**
 * One file of an upload session as tracking reports it: sizes before and after compression, the
 * compression and upload times (ms), the video's length and the upload's result.
 */
class TrackingMediaInfo : BaseBean() {
    @SerializedName("media_type")
    var mediaType: Int = 0

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("media_url")
    var mediaUrl: String = ""

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String = ""

    @SerializedName("original_file_size")
    var originalFileSize: Long = 0

    @SerializedName("compressed_file_size")
    var compressedFileSize: Long = 0

    @SerializedName("compression_cost_time")
    var compressionCostTime: Long = 0

    @SerializedName("upload_cost_time")
    var uploadCostTime: Long = 0

    @SerializedName("video_duration")
    var videoDuration: Long = 0
}
