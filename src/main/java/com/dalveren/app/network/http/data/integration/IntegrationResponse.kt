package com.dalveren.app.network.http.data.integration

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The third-party accounts (Google, Facebook, Instagram, LINE ...) linked to the user. */
class IntegrationResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("integration_links")
        var integrationLinks: MutableList<IntegrationItem>? = null
    }
}
