package com.dalveren.app.data.viewmodel.chat;

/**
 * The date header put between chat messages of different days: a system message of type 109,
 * which the chat's view factory shows as a ChatDateHeaderView. Its time is the day's first
 * message time.
 */
public class ChatDateHeaderMessage extends ChatMessage {
    public static final int TYPE_DATE_HEADER = 109;

    public ChatDateHeaderMessage() {
        setType(TYPE_DATE_HEADER);
        setSystemMessage(true);
    }
}
