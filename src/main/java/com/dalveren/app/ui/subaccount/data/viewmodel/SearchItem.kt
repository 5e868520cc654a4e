/*
 * Immutable search hit; userId is private, yet as a constructor property it still counts in
 * equals, hashCode and toString.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel

data class SearchItem(
    val bizId: Int,
    val conversationId: Long,
    private val userId: Int,
    val username: String?,
    val userAvatar: String?,
    val messageId: Long,
    val message: String?,
    val messageTimestamp: Long? = null,
    val isUserDeleted: Boolean? = false,
    val isUserBanned: Boolean? = false,
    val messageStatus: Int? = null,
    val unreadCount: Int? = null
)
