/*
 * One page of conversations, plus the cursor for the next page, a has-more flag and unread totals.
 * Every field is nullable, so a missing JSON key reads as null.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class GetConversationListByFilterResponseData(
    @SerializedName("convs") val convs: List<SAConversationData>? = null,
    @SerializedName("next_cursor") val nextCursor: SAConversationSyncCursor? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
    @SerializedName("total_unread_convs") val totalUnreadConvs: Int? = null,
    @SerializedName("total_unread_count") val totalUnreadCount: Int? = null
)
