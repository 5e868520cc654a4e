/*
 * Defines a generic source that loads pages of chat messages around a starting id and opens a sync
 * window of message ids.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source;

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatMessageItem;

public interface ChatMessageDataSource<ChatMessage extends ChatMessageItem> {
  MessageListPage<ChatMessage> loadMessages(
      long startId, int preload, int pageCount, boolean newer);

  MessageIdsWindow startSync(long id, SyncType syncType, int preload);
}
