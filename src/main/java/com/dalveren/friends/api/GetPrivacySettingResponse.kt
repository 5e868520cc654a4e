/*
 * Response with two nullable privacy strings that Gson fills from the snake_case keys named in the
 * annotations.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class GetPrivacySettingResponse(
    @SerializedName("phone_privacy") val phonePrivacy: String?,
    @SerializedName("activity_privacy") val activityPrivacy: String?
)
