package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

/** A status text from the server with its translations; the cards pick the app language's one. */
data class ChatDisplayText(
    @SerializedName("text") val text: String?,
    @SerializedName("translated_text") val translatedText: List<TranslatedText>?
)

data class TranslatedText(
    @SerializedName("language") val language: String?,
    @SerializedName("text") val text: String?
)
