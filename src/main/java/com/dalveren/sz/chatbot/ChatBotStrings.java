package com.dalveren.sz.chatbot;

/**
 * The chat bot's strings (res/values/strings_chatbot.xml).
 */
public final class ChatBotStrings {

    public static final int queue_time = R.string.chat_bot_queue_time;
    public static final int queue_position = R.string.chat_bot_queue_position;
    public static final int agent_time = R.string.chat_bot_agent_time;
    public static final int agent_joined = R.string.chat_bot_agent_joined;
    public static final int dialog_title = R.string.chat_bot_dialog_title;
    public static final int dialog_confirm = R.string.chat_bot_dialog_confirm;
    public static final int dialog_cancel = R.string.chat_bot_dialog_cancel;

    private ChatBotStrings() {
    }
}
