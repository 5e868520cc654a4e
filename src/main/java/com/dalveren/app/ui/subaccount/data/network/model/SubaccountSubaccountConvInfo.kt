/*
 * Conversation info that holds the SubaccountUserInfo of the other side. It is null when the JSON
 * leaves it out.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SubaccountSubaccountConvInfo(
    @SerializedName("opposite_subaccount_user_info") val oppositeSubaccountUserInfo: SubaccountUserInfo? = null
)
