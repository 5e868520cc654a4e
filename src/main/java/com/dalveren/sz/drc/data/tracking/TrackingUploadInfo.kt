/*
 * Gathers upload metrics for tracking: upload time, image and video counts, per-item
 * TrackingMediaInfo entries and the network type. The network type is read when the object is
 * built, and is read again only when updateNetWorkType is called.
 */
package com.dalveren.sz.drc.data.tracking

import com.dalveren.sdk.bean.BaseBean
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils

class TrackingUploadInfo : BaseBean(){
    companion object{
        const val NETWORK_TYPE_UNKNOWN = 0
        const val NETWORK_TYPE_2G = 1
        const val NETWORK_TYPE_3G = 2
        const val NETWORK_TYPE_4G = 3
        const val NETWORK_TYPE_WIFI = 4
    }

    /** 图片上传时间*/
    private var image_upload_cost_time: Long = 0

    fun getImageUploadTime(): Long = image_upload_cost_time

    fun setImageUploadTime(image_upload_cost_time: Long) {
        this.image_upload_cost_time = image_upload_cost_time
    }

    /** 上传的图片数量 */
    private var image_cnt: Int = 0

    fun setUploadImageCount(image_cnt: Int) {
        this.image_cnt = image_cnt
    }

    /** 上传视频的数量 */
    private var video_cnt: Int = 0

    fun setUploadVideoCount(video_cnt: Int) {
        this.video_cnt = video_cnt
    }

    /**
     * Holds one of this class's NETWORK_TYPE codes, not the NetworkUtils enum value.
     */
    private var network_type = NETWORK_TYPE_UNKNOWN

    /** 图片或视频上传的数据 */
    private var media_info: List<TrackingMediaInfo>? = null

    /**
     * Null is accepted and is also the default, meaning no per-item data has been attached.
     */
    fun setMediaInfoList(media_info: List<TrackingMediaInfo>?) {
        this.media_info = media_info
    }

    init {
        initNetWorkType()
    }

    private fun initNetWorkType(){
        // Maps NetworkUtils values onto this class's codes; for example NETWORK_4G becomes 3, and
        // any value not listed becomes 0.
        network_type = when(NetworkUtils.getNetworkType()){
            NetworkUtils.NetworkType.NETWORK_2G -> NETWORK_TYPE_2G

            NetworkUtils.NetworkType.NETWORK_3G -> NETWORK_TYPE_3G

            NetworkUtils.NetworkType.NETWORK_4G -> NETWORK_TYPE_4G

            NetworkUtils.NetworkType.NETWORK_WIFI -> NETWORK_TYPE_WIFI

            else -> NETWORK_TYPE_UNKNOWN
        }
    }

    /**
     * Re-reads the current connection, for use when the network may have changed since
     * construction.
     */
    fun updateNetWorkType(){
        initNetWorkType()
    }
}
