/*
 * Declares two callbacks, one for loading older items and one for loading newer ones.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener;

public interface LoadMoreListener {
  void onLoadOlder();

  void onLoadNewer();
}
