/*
 * Marks a paging direction as either resumable from a message id or finished.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

sealed class SyncCursor {
    data class HasMoreMessage(val cursorMessageId: Long): SyncCursor()
    object NoMoreMessage: SyncCursor()
}
