/*
 * Request body listing the user ids whose ad-block status is checked.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class CheckBlockAdsRequest(
    @SerializedName("target_userids") val targetUserIds: List<Int>
)
