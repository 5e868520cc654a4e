package com.dalveren.sz.library.mediabridge.sql

/**
 * One media a page picked through the media bridge, as SqlHelper stores it: type 1 photo or 2
 * video, the files (image, video, cover) and, once uploaded, their URLs. status: 3 ready to upload,
 * 4 uploading, 5 uploaded, 6 upload failed, 7 upload cancelled. Sizes in pixels, duration in ms.
 */
data class MediaInfoEntity(
    val id: String,
    val type: Int = 0,
    val status: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val imageFilePath: String = "",
    val imageUrl: String = "",
    val videoCoverFilePath: String = "",
    val videoCoverUrl: String = "",
    val videoFilePath: String = "",
    val videoUrl: String = "",
    val duration: Int = 0,
    val uploadCostTime: Long = 0,
    val timestamp: Long = 0
) {
    val videoDuration: Int
        get() = duration
}
