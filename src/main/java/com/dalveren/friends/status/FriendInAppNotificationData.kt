/*
 * Gson model of an in-app push payload; FriendNotifyManager.handleInAppNotification checks
 * noticode and taskName before passing customData on.
 */
package com.dalveren.friends.status

import com.google.gson.annotations.SerializedName

data class FriendInAppNotificationData(
    @SerializedName("task_name")
    val taskName: String?, //目前用来区分friend-status的in-app推送
    @SerializedName("custom_data")
    val customData: String?,//具体的data信息,交给FriendStatusRedDotProcessor处理.
    @SerializedName("noticode")
    val noticode: Int?, //1219 表示friend-status的in-app推送.
)
