package com.dalveren.sz.chat;

/**
 * The seller-support chat cards' numbers (res/values/integers_sellersupport.xml).
 */
public final class ChatIntegers {

    public static final int chat_message_max_lines = com.dalveren.sz.chat.R.integer.ss_chat_message_max_lines;

    private ChatIntegers() {
    }
}
