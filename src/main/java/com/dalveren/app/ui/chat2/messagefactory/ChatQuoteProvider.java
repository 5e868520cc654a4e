/*
 * Contract that yields quote info for a chat message and tells whether quoting is enabled.
 */
package com.dalveren.app.ui.chat2.messagefactory;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo;

public interface ChatQuoteProvider {

  ChatQuoteInfo getQuoteInfo(ChatMessage chatMessage);

  boolean isQuoteEnabled();

}
