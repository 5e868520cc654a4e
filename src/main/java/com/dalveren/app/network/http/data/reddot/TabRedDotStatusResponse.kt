package com.dalveren.app.network.http.data.reddot

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The tab's newest red dot: the time of its newest content (0 when there is none). */
class TabRedDotStatusResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("red_dot_time")
        var redDotTime: Int = 0
    }
}
