/*
 * Carries fixed limits for choosing and compressing media: how many items may be picked, the
 * widest image and its quality, and caps on video width, bit rate, frame rate and duration.
 */
package com.dalveren.sz.drc.data.params

import com.dalveren.sdk.bean.BaseBean

class MediaCompressParams : BaseBean(){
    companion object{
        const val DEFAULT_LIMIT_COUNT = 6
        const val DEFAULT_MAX_IMG_WIDTH = 640
        const val DEFAULT_IMG_QUALITY = 80
        const val DEFAULT_MAX_VIDEO_WIDTH = 540
        const val DEFAULT_MAX_VIDEO_BITRATE = 1000
        const val DEFAULT_MAX_VIDEO_FPS = 25
        const val DEFAULT_MAX_DURATION = 30
    }

    /**
     * Every setter is private and nothing in the class changes a value, so callers always read the
     * companion defaults.
     */
    var maxCount = DEFAULT_LIMIT_COUNT
        private set

    private var maxImageWidth = DEFAULT_MAX_IMG_WIDTH

    fun getMaxImgWidth(): Int = maxImageWidth

    private var imageQuality = DEFAULT_IMG_QUALITY

    fun getImgQuality(): Int = imageQuality

    var maxVideoWidth = DEFAULT_MAX_VIDEO_WIDTH
        private set

    var maxVideoBitRate = DEFAULT_MAX_VIDEO_BITRATE
        private set

    var maxVideoFPS = DEFAULT_MAX_VIDEO_FPS
        private set

    var maxVideoDuration = DEFAULT_MAX_DURATION
        private set
}
