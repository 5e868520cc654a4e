/*
 * Uses the same two fields and JSON keys as GetPrivacySettingResponse, and either value may be
 * null.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class SetPrivacySettingRequest(
    @SerializedName("phone_privacy") val phonePrivacy: String?,
    @SerializedName("activity_privacy") val activityPrivacy: String?
)
