package com.dalveren.app.ui.chat2;

/**
 * One quick reply of the chat's shortcut bar: its place in the user's list (the index the server's
 * quick-reply list is updated at) and its text. An empty text is the bar's "add new shortcut" entry.
 */
public class MessageShortcutItem {
    public final int index;
    public final String text;

    public MessageShortcutItem(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
