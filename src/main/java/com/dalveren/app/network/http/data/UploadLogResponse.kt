package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The log server's answer to an uploaded log file; 200 or 201 means it was stored. */
class UploadLogResponse {
    @SerializedName("resultCode")
    var resultCode: Int = 0

    @SerializedName("message")
    var message: String? = null
}
