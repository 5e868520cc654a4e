/*
 * Copies a stored business-chat participant's user id, name, avatar and phone onto an existing
 * BizChatInfo, overwriting those four fields in place.
 */
package com.dalveren.app.domain.data.bizchat

import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

internal object BizChatInfoMapper {

    fun copyParticipantToBizChatInfo(dbObject: DBBizChatParticipant, bizChatInfo: BizChatInfo) {
        bizChatInfo.participantId = dbObject.userId
        bizChatInfo.participantName = dbObject.name
        bizChatInfo.participantAvatar = dbObject.avatar
        bizChatInfo.participantPhone = dbObject.phone
    }
}
