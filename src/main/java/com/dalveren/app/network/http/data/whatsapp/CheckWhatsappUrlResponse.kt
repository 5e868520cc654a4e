package com.dalveren.app.network.http.data.whatsapp

import com.google.gson.annotations.SerializedName

/** The answer to [CheckWhatsappUrlRequest]: an error code (0 on success) and the token's state. */
class CheckWhatsappUrlResponse(
    @SerializedName("error")
    val error: Int = 0,
    @SerializedName("data")
    val data: CheckWhatsappUrlData? = null,
)
