package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;

/**
 * The chat room's prompt row (local system type 107): one centred line of the message's text.
 */
public class ChatSystemPromptView extends ChatSystemHintView {

    public ChatSystemPromptView(Context context) {
        super(context);
    }

    public static View create(Context context) {
        return new ChatSystemPromptView(context);
    }
}
