/*
 * Receives a loaded message list flagged by server origin, and later pages flagged by whether more
 * data remains.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener;

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatMessageItem;

import java.util.List;

public interface MessageListListener<T extends ChatMessageItem> {
  void onMessagesLoaded(List<T> dataList, boolean fromServer);

  void onMoreMessagesLoaded(List<? extends T> dataList, boolean hasMoreData);
}
