package com.dalveren.app.data.viewmodel.chat.feedback

/** The feedback the user gives on a message. */
enum class ChatMessageFeedbackType {
    POSITIVE,
    NEGATIVE
}
