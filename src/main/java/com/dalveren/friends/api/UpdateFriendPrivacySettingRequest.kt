/*
 * Two optional flags; the property autoAddFbFriends is serialized under the singular key
 * auto_add_fb_friend.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class UpdateFriendPrivacySettingRequest(
    @SerializedName("auto_add_fb_friend") val autoAddFbFriends: Boolean?,
    @SerializedName("auto_add_contact_friend") val autoAddContactFriend: Boolean?
)
