/*
 * Single-method callback that hands one ChatMessage to its receiver.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;

public interface ChatMessageCallback {
    void onMessage(ChatMessage msg);
}
