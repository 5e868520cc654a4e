package com.dalveren.app.ui.subaccount.ui.chatlist.model

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R

/**
 * Conversation item
 */
class ConversationItem {
    var conversationType: Int = 0
    var conversationId: Long = 0
    var lastMessagePreview: String? = null
    var lastMessageTime: String? = null
    var userName: String? = ResourceHelper.getString(R.string.sp_user_name_placeholder)
    var avatarUrl: String? = null
    var unreadCount: Int = 0
    var accountType: Int = 1
    var lastActiveTime = 0L
    var timestamp = 0
    var sendStatus = 0
    var distributionStatus: DistributionStatus? = null
    var chatType:Int = 0
    var groupName:String = ""
    var lastSenderName = ""

    var convExtId: String = ""
        private set
    val distributionStatusCode: Int?
        get() = distributionStatus?.status

    fun setPinned(pinned: Boolean) {
    }

    fun setMuted(muted: Boolean) {
    }

    val isGroupChat: Boolean
        get() = (chatType == 3)
    val isSubAccount: Boolean
        get() = accountType == 2
    val isGuestAccount: Boolean
        get() = accountType == 0

    fun setConversationSettings(settings: ConversationSettings) {
    }
}
