/*
 * Tracks paging state for a chat message list opened around an anchor message id, where 0 means no
 * anchor. Each direction has a sync cursor, which is either an id to resume from or finished, plus
 * a flag for more local messages. A direction is exhausted only when both say no.
 * resolveSyncCursor picks the next request, while updateSyncInfo and updateLocalMoreFlags store
 * results and reject those not tied to the anchor.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncCursor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType

class ChatSyncMessageIds(val anchorMessageId: Long) {
    /**
     * Starts at 20; a list with no anchor adds its loaded counts here rather than to
     * newerMessageCount.
     */
    var olderMessageCount = 20
        private set

    private var newerMessageSyncInfo: SyncCursor
    private var olderMessageSyncInfo: SyncCursor = SyncCursor.HasMoreMessage(anchorMessageId)
    var newerMessageCount: Int
        private set
    var hasMoreOlderLocalMessage = true
        private set
    var hasMoreNewerLocalMessage: Boolean
        private set

    /**
     * An anchor of 0 means there is nothing newer to load, so the newer side starts finished with
     * a count of 0. Otherwise both sides start from the anchor.
     */
    init {
        if (anchorMessageId == 0L) {
            newerMessageSyncInfo = SyncCursor.NoMoreMessage
            newerMessageCount = 0
            hasMoreNewerLocalMessage = false
        } else {
            newerMessageSyncInfo = SyncCursor.HasMoreMessage(anchorMessageId)
            newerMessageCount = 20
            hasMoreNewerLocalMessage = true
        }
    }

    /**
     * Reads 0 once the newer side is finished, and resolveSyncCursor passes that 0 on unchanged.
     */
    private val newerCursorId: Long
        get() = (newerMessageSyncInfo as? SyncCursor.HasMoreMessage)?.cursorMessageId ?: 0

    private val olderCursorId: Long
        get() = (olderMessageSyncInfo as? SyncCursor.HasMoreMessage)?.cursorMessageId ?: 0

    /**
     * Returns the id to page from together with the type to request; NEWER_AND_OLDER always pages
     * from the anchor itself.
     */
    fun resolveSyncCursor(type: SyncType): Pair<Long, SyncType> {
        val cursorMessageId = when(type) {
            SyncType.NEWER_ONLY -> newerCursorId

            SyncType.OLDER_ONLY -> olderCursorId

            SyncType.NEWER_AND_OLDER -> anchorMessageId
        }
        // With no anchor there is nothing newer, so a combined request becomes OLDER_ONLY, e.g.
        // NEWER_AND_OLDER with anchor 0 resolves to (0, OLDER_ONLY).
        val resolvedType = if (type == SyncType.NEWER_AND_OLDER && anchorMessageId == 0L) {
            SyncType.OLDER_ONLY
        } else {
            type
        }
        return cursorMessageId to resolvedType
    }

    /**
     * A direction counts as done only when its cursor is finished and local storage has no more
     * messages either.
     */
    fun isNewerExhausted(): Boolean {
        return !hasNewerCursor() && !hasMoreNewerLocalMessage
    }

    fun isOlderExhausted(): Boolean {
        return !hasOlderCursor() && !hasMoreOlderLocalMessage
    }

    fun hasNewerCursor(): Boolean {
        return newerMessageSyncInfo !is SyncCursor.NoMoreMessage
    }

    fun hasOlderCursor(): Boolean {
        return olderMessageSyncInfo !is SyncCursor.NoMoreMessage
    }

    fun canSync(messageId: Long, type: SyncType): Boolean {
        // a NEWER_AND_OLDER result only applies when it was loaded around the anchor message
        return type != SyncType.NEWER_AND_OLDER || messageId == anchorMessageId
    }

    /**
     * Sends the count to the older side when there is no anchor, matching the init that disables
     * the newer side.
     */
    fun addLoadedCount(count: Int) {
        if (anchorMessageId == 0L) {
            olderMessageCount += count
        } else {
            newerMessageCount += count
        }
    }

    /**
     * The count stops growing once this direction is exhausted.
     */
    fun addNewerLoadedCount(count: Int) {
        if (isNewerExhausted()) return

        newerMessageCount += count
    }

    fun addOlderLoadedCount(count: Int) {
        if (isOlderExhausted()) return

        olderMessageCount += count
    }

    /**
     * Stores the cursors after a load. Explicit cursors win; otherwise a cursor is derived from
     * the returned ids, which are read as newest first. Returns false, changing nothing, for a
     * combined result that was not loaded around the anchor.
     */
    fun updateSyncInfo(
        messageId: Long,
        type: SyncType,
        messageIds: List<Long>,
        newerSyncCursor: SyncCursor?,
        olderSyncCursor: SyncCursor?,
        pageCount: Int
    ): Boolean {
        if (!canSync(messageId, type)) {
            return false
        }

        when(type) {
            SyncType.NEWER_AND_OLDER -> {
                // With no anchor, a short page ends the older side, e.g. 12 ids with pageCount 20
                // give NoMoreMessage, while 20 ids resume from the last id.
                if (messageId == 0L) {
                    newerMessageSyncInfo = newerSyncCursor ?: SyncCursor.NoMoreMessage
                    olderMessageSyncInfo = olderSyncCursor ?: run {
                        val lastOldestId = messageIds.lastOrNull() ?: messageId
                        if (messageIds.size < pageCount) {
                            SyncCursor.NoMoreMessage
                        } else {
                            SyncCursor.HasMoreMessage(lastOldestId)
                        }
                    }
                } else {
                    newerMessageSyncInfo = newerSyncCursor ?: run {
                        val firstUppestId = messageIds.firstOrNull() ?: messageId
                        // With an anchor, each side is judged by whether the ids reach past it.
                        // Anchor 500 with ids [530 … 470] resumes newer from 530 and older from
                        // 470, while ids [500] finish both sides.
                        if (firstUppestId <= messageId) {
                            SyncCursor.NoMoreMessage
                        } else {
                            SyncCursor.HasMoreMessage(firstUppestId)
                        }
                    }
                    olderMessageSyncInfo = olderSyncCursor ?: run {
                        val lastOldestId = messageIds.lastOrNull() ?: messageId
                        if (lastOldestId >= messageId) {
                            SyncCursor.NoMoreMessage
                        } else {
                            SyncCursor.HasMoreMessage(lastOldestId)
                        }
                    }
                }
            }
            SyncType.NEWER_ONLY -> {
                // A single-direction load ends on a short page; a full page resumes from the first
                // id for newer and from the last id for older.
                newerMessageSyncInfo = newerSyncCursor ?: if (messageIds.size < pageCount) {
                    SyncCursor.NoMoreMessage
                } else {
                    SyncCursor.HasMoreMessage(messageIds.firstOrNull() ?: messageIds.last())
                }
            }
            SyncType.OLDER_ONLY -> {
                olderMessageSyncInfo = olderSyncCursor ?: if (messageIds.size < pageCount) {
                    SyncCursor.NoMoreMessage
                } else {
                    SyncCursor.HasMoreMessage(messageIds.lastOrNull() ?: messageIds.last())
                }
            }
        }

        Logger2.debug(
            "ChatSyncMessageIds - "
                    + "olderMessageSyncInfo = $olderMessageSyncInfo - "
                    + "newerMessageSyncInfo = $newerMessageSyncInfo"
        )
        return true
    }

    /**
     * Applied only for the anchor's own result, and isNewerExhausted and isOlderExhausted read
     * these flags later.
     */
    fun updateLocalMoreFlags(messageId: Long, newerLocalMore: Boolean, olderLocalMore: Boolean): Boolean {
        if (anchorMessageId != messageId) {
            return false
        }
        hasMoreNewerLocalMessage = newerLocalMore
        hasMoreOlderLocalMessage = olderLocalMore

        Logger2.debug(
            "ChatSyncMessageIds - "
                    + "hasMoreNewerLocalMessage = $hasMoreNewerLocalMessage - "
                    + "hasMoreOlderLocalMessage = $hasMoreOlderLocalMessage"
        )
        return true
    }
}
