/*
 * Gson shape of one sync page: friends to upsert, ids to delete, the next cursor and whether more
 * pages follow.
 */
package com.dalveren.friends.shopeefriend

import com.google.gson.annotations.SerializedName
import com.dalveren.friends.shopeefriend.data.ShopeeFriend

data class SyncShopeeFriendsResponse(
    @SerializedName("cursor_token")
    val cursor: String? = null,
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("upsert")
    val updatedList: List<ShopeeFriend>?,
    @SerializedName("del")
    val removedIds: List<Int>?
)
