package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener;

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageIdsWindow;

/**
 * Told how a sync of message ids with the server ended: the window of ids it brought (after
 * which the list loads the stored messages again), or the error that stopped it.
 */
public interface SyncListener<T extends MessageIdsWindow> {
  void onSyncSuccess(T result);

  void onSyncError(Throwable error);
}
