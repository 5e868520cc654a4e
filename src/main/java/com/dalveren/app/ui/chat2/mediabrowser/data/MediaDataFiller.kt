package com.dalveren.app.ui.chat2.mediabrowser.data

import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData

/**
 * Copies the shared message fields into the media data. isSelected is true when the message came
 * from someone other than the stored user, or when no user id is stored.
 */
fun fillMediaFields(dbObject: DBChatMessage, chatMediaData: ChatMediaData) {
    chatMediaData.apply {
        messageId = dbObject.messageId
        createTime = dbObject.createTime
        url = dbObject.url
        width = dbObject.fromUserId
        height = dbObject.height

        val fromChatId = dbObject.fromUserId
        val userId: Int? = UserStore2.getInstance().userId().get(-1)
        isSelected = userId == null || fromChatId != userId
    }
}
