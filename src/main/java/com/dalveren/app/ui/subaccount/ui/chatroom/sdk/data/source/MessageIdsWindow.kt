/*
 * Carries a run of loaded message ids with optional older and newer sync cursors.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

open class MessageIdsWindow(
    val messageIds: List<Long>,
    val olderCursor: SyncCursor?,
    val newerCursor: SyncCursor?,
)
