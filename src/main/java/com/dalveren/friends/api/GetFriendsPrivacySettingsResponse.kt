package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * The user's auto-add settings, under the keys UpdateFriendPrivacySettingRequest sends.
 */
data class GetFriendsPrivacySettingsResponse(
    @SerializedName("auto_add_fb_friend") val addFBFriend: Boolean,
    @SerializedName("auto_add_contact_friend") val addContactFriend: Boolean
)
