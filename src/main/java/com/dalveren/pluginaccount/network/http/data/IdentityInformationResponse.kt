package com.dalveren.pluginaccount.network.http.data

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The server's answer with the user's identity information. */
class IdentityInformationResponse : BaseResponse() {
    @SerializedName("data")
    var data: IdentityInformationData? = null
}
