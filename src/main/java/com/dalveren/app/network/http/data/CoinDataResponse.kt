package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The user's shop coins. */
class CoinDataResponse : BaseResponse() {
    @SerializedName("data")
    var coinData: CoinData? = null

    class CoinData {
        @SerializedName("available_amount")
        var availableAmount: Long? = null
    }
}
