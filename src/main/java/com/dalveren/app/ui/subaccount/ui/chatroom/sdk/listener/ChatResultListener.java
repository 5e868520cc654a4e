/*
 * Declares success and error callbacks for a result typed as a message list page, plus a nested
 * static helper class.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener;

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageListPage;

public interface ChatResultListener<T extends MessageListPage<?>> {
  void onSuccess(T result);

  void onError(Throwable e);

  public static final class ListenerHelper {
    public static <T extends MessageListPage<?>> void notifyError(
        ChatResultListener<T> listener, Throwable e) {}
  }
}
