/*
 * Models a media response whose JSON keys are "code" and "data", the latter a list of MediaInfo;
 * it has setters but no getters.
 */
package com.dalveren.sz.drc.data.params

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import com.dalveren.sz.drc.data.MediaInfo

class MediaInfoResponseParams : BaseBean(){
    @SerializedName("code")
    private var code = 0

    fun setCode(code: Int) {
        this.code = code
    }

    @SerializedName("data")
    private lateinit var mediaInfoList: ArrayList<MediaInfo>

    fun setMediaInfoList(mediaInfoList: ArrayList<MediaInfo>) {
        this.mediaInfoList = mediaInfoList
    }
}
