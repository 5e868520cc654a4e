package com.dalveren.sz.chatbot;

/**
 * The chat bubble's spacings (res/values/dimens_chatbot.xml): from the screen's side, from its
 * bottom, and the bottom bar it keeps clear of.
 */
public final class Dimens {

    public static final int edge_spacing = R.dimen.chat_bot_edge_spacing;
    public static final int bottom_spacing = R.dimen.chat_bot_bottom_spacing;
    public static final int bottom_offset = R.dimen.chat_bot_bottom_offset;

    private Dimens() {
    }
}
