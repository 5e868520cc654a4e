package com.dalveren.app.ui.chat2.mediabrowser.data

import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData

/**
 * Copies the shared message fields into the media data, in the order the browser's BrowserData
 * names them: messageId holds the conversation id and createTime the message id (the browser
 * finds the opened message by it, the tracker sends them as conversation_id and message_id),
 * url the request id, width the sender and height the time. isSelected is true when the message
 * came from someone other than the stored user, or when no user id is stored.
 */
fun fillMediaFields(dbObject: DBChatMessage, chatMediaData: ChatMediaData) {
    chatMediaData.apply {
        messageId = dbObject.pchatId
        createTime = dbObject.messageId
        url = dbObject.requestId
        width = dbObject.fromUserId
        height = dbObject.timestamp

        val fromChatId = dbObject.fromUserId
        val userId: Int? = UserStore2.getInstance().userId().get(-1)
        isSelected = userId == null || fromChatId != userId
    }
}
