/*
 * Id and text pair sent in the reasons list of a block-ads request.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockBroadcastReason(
    @SerializedName("id")
    val id: Int,

    @SerializedName("text")
    val text: String
)
