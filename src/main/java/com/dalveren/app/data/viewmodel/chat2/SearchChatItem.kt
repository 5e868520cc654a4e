package com.dalveren.app.data.viewmodel.chat2

/** One chat or one message found by the chat search, with its partner's profile and the message shown. */
class SearchChatItem(
    val userId: Int,
    val username: String?,
    val userAvatar: String?,
    val message: String?,
    val messageId: Long,
    /** Seconds since the epoch. */
    val messageTimestamp: Int,
    val messageStatus: Int?,
    val unreadCount: Int?,
    val offerCount: Int?,
    val isOfficialShop: Boolean?,
    val isVerifiedShop: Boolean?,
    val isUserBanned: Boolean?,
    val isUserDeleted: Boolean?
)
