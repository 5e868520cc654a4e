/*
 * Collects the view ids of the entry view, close button, feedback area, icon and status text as
 * constants.
 */
package com.dalveren.sz.chatbot;

public final class ChatBotResourceIds {

    public static final int chatEntryViewId = R.id.chat_entry_view;
    public static final int closeButtonId = R.id.close_btn;
    public static final int feedbackViewId = R.id.feed_layout;
    public static final int iconViewId = R.id.icon_view;
    public static final int statusTextId = R.id.status_text;
}
