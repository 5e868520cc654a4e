/*
 * Gson body for one sync page: resume cursor token and page size.
 */
package com.dalveren.friends.shopeefriend

import com.google.gson.annotations.SerializedName

data class SyncShopeeFriendsRequest(
    @SerializedName("cursor_token")
    val cursor: String? = null,
    @SerializedName("limit")
    val limit: Int
)
