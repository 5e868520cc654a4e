/*
 * Holds the conversation columns shared by the agent and buyer conversation tables. It offers two
 * open update paths: a full one from SAConversationData and a narrower sync one from
 * SAConversationResponse. Subclasses override both and call these first.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.field.DatabaseField
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationResponse
import com.dalveren.app.ui.subaccount.ui.base.parseIntTruncated
import com.dalveren.app.ui.subaccount.ui.base.parseLongSafe
import com.dalveren.app.ui.subaccount.ui.base.parseLongTruncated

/**
 * Every subclass table must declare all 14 columns annotated here.
 */
open class ConversationBase {

    /**
     * The primary key for each subclass table. It can change only through the two update methods.
     */
    @DatabaseField(id = true, columnName = "conversation_id")
    var conversationId = 0L
        private set

    @DatabaseField(columnName = "last_message_id")
    var lastMessageId = 0L

    /**
     * Holds an Int truncation of the message time string, while lastMsgNanoTime keeps that same
     * string unchanged.
     */
    @DatabaseField(columnName = "last_message_time")
    var lastMessageTime = 0

    @DatabaseField(columnName = "update_time")
    private var updateTime: Long = 0

    @DatabaseField(columnName = "last_msg_req_time")
    var lastMsgReqTime = 0

    @DatabaseField(columnName = "biz_id")
    var bizId = 0

    @DatabaseField(columnName = "last_read_message_id")
    private var lastReadMessageId: Long = 0

    @DatabaseField(columnName = "user_id")
    var userId = 0

    @DatabaseField(columnName = "unread_count")
    var unreadCount = 0

    @DatabaseField(columnName = "create_time")
    private var createTime: Long = 0

    @DatabaseField(columnName = "last_msg_req_id")
    var lastMsgReqId = ""

    @DatabaseField(columnName = "last_msg_nano_time")
    var lastMsgNanoTime = ""
        private set

    @DatabaseField(columnName = "last_clear_time")
    private var lastClearTime: Long = 0

    @DatabaseField(columnName = "pinned")
    private var pinned = false

    /**
     * Every assignment shares one try block. If a parse throws partway, earlier fields keep their
     * new values, later ones keep their old ones, and the exception is only logged.
     */
    open fun updateFromResponse(response: SAConversationData) {
        try {
            bizId = response.bizId ?: 0
            conversationId = response.conversationId?.toLong() ?: 0
            userId = response.userId?.toInt() ?: 0
            lastMessageId = parseLongSafe(response.lastMessageId)
            lastMessageTime = parseIntTruncated(response.lastMessageTime)
            // A null time string is stored as "0", so this field never holds null from this path.
            lastMsgNanoTime = response.lastMessageTime ?: "0"
            lastReadMessageId = parseLongSafe(response.lastReadMessageId)
            createTime = parseLongTruncated(response.createTime)
            updateTime = parseLongTruncated(response.updateTime)
            unreadCount = response.unreadCount ?: 0
            pinned = response.pinned ?: false
            lastClearTime = parseLongTruncated(response.lastClearTime)
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    /**
     * Only seven fields are refreshed here. The read message id, create, update and clear times,
     * pinned and lastMsgReqTime keep their stored values.
     */
    open fun updateFromSyncResponse(response: SAConversationResponse) {
        try {
            bizId = response.bizId ?: 0
            conversationId = response.conversationId?.toLong() ?: 0
            // Unlike the full path, userId is used as an Int directly with no conversion.
            userId = response.userId ?: 0
            lastMessageId = parseLongSafe(response.latestMsgId)
            lastMessageTime = parseIntTruncated(response.latestMsgTime)
            lastMsgNanoTime = response.latestMsgTime  ?: "0"
            unreadCount = response.unreadCount  ?: 0
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
