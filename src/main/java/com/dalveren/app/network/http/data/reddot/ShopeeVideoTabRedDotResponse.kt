package com.dalveren.app.network.http.data.reddot

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** Whether the video tab of the bottom bar shows its red dot. */
class ShopeeVideoTabRedDotResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("should_show")
        var shouldShow: Boolean = false
    }
}
