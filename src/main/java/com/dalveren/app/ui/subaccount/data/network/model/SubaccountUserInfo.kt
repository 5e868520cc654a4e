/*
 * User details of a subaccount: a numeric ID, a name, a distribution status held as a string, and
 * whether the user is on the caller's team. Every field is nullable.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SubaccountUserInfo(
    @SerializedName("tob_user_id") val tobUserId: Int? = null,
    @SerializedName("user_name") val username: String? = null,
    @SerializedName("distribution_status") val distributionStatus: String? = null,
    @SerializedName("same_team_as_caller") val sameTeamAsCaller: Boolean? = null,
)
