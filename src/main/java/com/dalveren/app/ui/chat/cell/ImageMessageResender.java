package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatImageMessage;

/**
 * Resending a failed image message from its bubble: the image offers the resend and delete menu
 * the other cells offer; resend posts CHAT_MSG_RESEND with the message for the room to send it
 * again (a message without a request id has nothing to resend).
 */
public final class ImageMessageResender {

    private ImageMessageResender() {
    }

    public static void resend(View image, ChatImageMessage message) {
        ChatMessageMenu.showResendDeleteMenu(image, message);
    }
}
