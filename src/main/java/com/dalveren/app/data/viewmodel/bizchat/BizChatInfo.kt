package com.dalveren.app.data.viewmodel.bizchat

/** The other side of a business chat (a driver, say) as the chat screen shows it. */
class BizChatInfo {
    var participantId: Long = 0
    var participantName: String? = null
    var participantAvatar: String? = null
    var participantPhone: String? = null
}
