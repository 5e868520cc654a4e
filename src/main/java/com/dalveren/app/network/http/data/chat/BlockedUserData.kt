/*
 * Wrapper for the blocked_users array of a response; the list itself may be null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockedUserData(
    @SerializedName("blocked_users")
    val blockedUsers: List<BlockedUser>?
)
