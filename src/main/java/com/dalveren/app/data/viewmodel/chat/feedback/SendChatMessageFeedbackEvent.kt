package com.dalveren.app.data.viewmodel.chat.feedback

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/** The user's feedback on a message, as the message cell posts it to be sent. */
class SendChatMessageFeedbackEvent(val message: ChatMessage, val type: ChatMessageFeedbackType)
