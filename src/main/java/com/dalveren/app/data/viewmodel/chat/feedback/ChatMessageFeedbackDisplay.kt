package com.dalveren.app.data.viewmodel.chat.feedback

/** Which feedback icons a message shows: both while it waits for the user's feedback, else the one given. */
enum class ChatMessageFeedbackDisplay(val value: Int) {
    WAITING_FOR_FEEDBACK(1),
    POSITIVE(2),
    NEGATIVE(3)
}
