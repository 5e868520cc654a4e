/*
 * Gson wrapper for per-message results under "results"; may be null.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsData(
        @SerializedName("results") val result: List<ChatAngbaoDetailsResult>?
)
