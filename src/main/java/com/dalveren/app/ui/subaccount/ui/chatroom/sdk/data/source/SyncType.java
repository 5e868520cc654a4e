/*
 * Lists which directions a message sync covers: both, newer only, or older only.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source;

public enum SyncType {
  NEWER_AND_OLDER,
  NEWER_ONLY,
  OLDER_ONLY;
}
