/*
 * Paging request: resume from last_sync_version, start at cursor, and ask for at most limit ids.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class GetTwoWayRelationUserIdRequest(
    @SerializedName("last_sync_version") val lastSyncVersion: Int,
    @SerializedName("cursor") val cursor: Int,
    @SerializedName("limit") val limit: Int
)
