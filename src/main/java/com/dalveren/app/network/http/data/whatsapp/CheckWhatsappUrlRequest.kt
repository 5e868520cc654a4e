package com.dalveren.app.network.http.data.whatsapp

import com.google.gson.annotations.SerializedName

/** Asks whether the token of a WhatsApp sign-in link is still valid. */
class CheckWhatsappUrlRequest(
    @SerializedName("token")
    val token: String,
)
