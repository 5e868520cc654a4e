package com.dalveren.sdk.modules.chat.handler;

import android.content.Context;

import com.dalveren.sdk.modules.chat.MessageEntity;

/**
 * What the host's chat screen does for a message view's menu actions: reply to a message, copy
 * its text, open a link it carries.
 */
public interface ChatHandler {
    void replyById(long messageId);

    void copyText(Context context, MessageEntity message, String text, String label);

    void openLink(Context context, MessageEntity message, String url);
}
