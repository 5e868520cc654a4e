/*
 * Gson request body that asks for one page of conversations across the listed biz IDs, starting at
 * the given cursor, with a limit and filter type. Every field must be supplied.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class GetConversationListByFilterRequest(
    @SerializedName("biz_ids")  val bizIds: List<Int>,
    @SerializedName("cursor") val cursor: SAConversationSyncCursor,
    @SerializedName("start_from_old") val startFromOld: Boolean,
    @SerializedName("limit") val limit: Int,
    @SerializedName("conv_filter_type") val convFilterType: Int
)
