package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The access token of the signed-in user. */
class UserAccessTokenResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("access_token")
        var accessToken: String? = null
    }
}
