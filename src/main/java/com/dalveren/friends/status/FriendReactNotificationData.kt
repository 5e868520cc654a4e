/*
 * Gson model that reads only notifyType from a react event payload; other keys are skipped.
 */
package com.dalveren.friends.status

import com.google.gson.annotations.SerializedName

data class FriendReactNotificationData(
    @SerializedName("notifyType")
    val notifyType: String? //区分具体的react event name,例如:notifyDidUpdateFriendStatus,notifyDidReadFriendInteraction等.
)
