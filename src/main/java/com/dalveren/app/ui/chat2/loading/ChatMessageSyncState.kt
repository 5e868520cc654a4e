/*
 * Tracks paging of message ids in two directions, newer and older, around the anchor chatId.
 * Callers register each request id with addPendingRequest and then feed responses to
 * onMessageIdsLoaded, which accepts each registered id once and either moves that direction's
 * cursor or closes it. A direction counts as exhausted only when remote paging has ended and
 * setHasMoreLocalMessages also reports no local messages. Page sizes grow through the increase
 * methods.
 */
package com.dalveren.app.ui.chat2.loading

import com.ixtefen.android.appkit.logging.Logger2

/**
 * 同步消息 id 的状态
 */
class ChatMessageSyncState(val chatId: Long = 0) {

    /**
     * HasMoreMessage holds the id the next page in that direction starts from, and NoMoreMessage
     * ends remote paging in that direction.
     */
    sealed class SyncInfo {
        data class HasMoreMessage(val cursorMessageId: Long) : SyncInfo()
        object NoMoreMessage : SyncInfo()
    }

    private val pendingRequestIds = mutableSetOf<String>()
    private var olderMessageSyncInfo: SyncInfo
    private var newerMessageSyncInfo: SyncInfo

    var hasMoreNewerLocalMessage: Boolean
        private set
    var hasMoreOlderLocalMessage: Boolean
        private set

    var olderPageSize: Int
        private set
    var newerPageSize: Int
        private set

    /**
     * With chatId 0, only older paging is open, starting at cursor 0 with 20 per page. Otherwise
     * both directions start at chatId with 20 per page.
     */
    init {
        if (chatId == 0L) {
            olderMessageSyncInfo = SyncInfo.HasMoreMessage(chatId)
            olderPageSize = 20
            hasMoreOlderLocalMessage = true
            newerMessageSyncInfo = SyncInfo.NoMoreMessage
            newerPageSize = 0
            hasMoreNewerLocalMessage = false
        } else {
            newerMessageSyncInfo = SyncInfo.HasMoreMessage(chatId)
            newerPageSize = 20
            hasMoreNewerLocalMessage = true
            olderMessageSyncInfo = SyncInfo.HasMoreMessage(chatId)
            olderPageSize = 20
            hasMoreOlderLocalMessage = true
        }
    }

    /**
     * 发起同步 id 请求的时候标记
     */
    fun addPendingRequest(pendingRequestId: String) {
        pendingRequestIds.add(pendingRequestId)
    }

    /**
     * 判断是否是标记过的同步消息 id 的消息
     */
    fun isPendingRequest(pendingRequestId: String): Boolean {
        // Checks without removing, so a later onMessageIdsLoaded still accepts the id.
        return pendingRequestIds.contains(pendingRequestId)
    }

    // 新消息方向的翻页游标，没有更多远端消息时为 0
    val newerMessageId: Long
        get() {
            val syncInfo = newerMessageSyncInfo
            return if (syncInfo is SyncInfo.HasMoreMessage) syncInfo.cursorMessageId else 0L
        }

    // 老消息方向的翻页游标，没有更多远端消息时为 0
    val olderMessageId: Long
        get() {
            val syncInfo = olderMessageSyncInfo
            return if (syncInfo is SyncInfo.HasMoreMessage) syncInfo.cursorMessageId else 0L
        }

    val isNewerExhausted: Boolean
        get() = !hasMoreNewerRemoteMessage() && !hasMoreNewerLocalMessage


    val isOlderExhausted: Boolean
        get() = !hasMoreOlderRemoteMessage() && !hasMoreOlderLocalMessage

    fun hasMoreNewerRemoteMessage(): Boolean = newerMessageSyncInfo !is SyncInfo.NoMoreMessage

    fun hasMoreOlderRemoteMessage(): Boolean = olderMessageSyncInfo !is SyncInfo.NoMoreMessage

    /**
     * Grows olderPageSize when chatId is 0 and newerPageSize otherwise, without the exhaustion
     * check that the two direction-specific methods make.
     */
    fun increaseLoadCount(loadCount: Int) {
        if (chatId == 0L) {
            olderPageSize += loadCount
        } else {
            newerPageSize += loadCount
        }
    }

    fun increaseNewerPageSize(loadCount: Int) {
        if (isNewerExhausted) {
            return
        }
        newerPageSize += loadCount
    }

    fun increaseOlderPageSize(loadCount: Int) {
        if (isOlderExhausted) {
            return
        }
        // Example: olderPageSize 20 becomes 40 after increaseOlderPageSize(20), unless the older
        // direction is exhausted.
        olderPageSize += loadCount
    }

    fun setHasMoreLocalMessages(hasMoreNewerLocalMessage: Boolean, hasMoreOlderLocalMessage: Boolean) {
        this.hasMoreNewerLocalMessage = hasMoreNewerLocalMessage
        this.hasMoreOlderLocalMessage = hasMoreOlderLocalMessage
        Logger2.debug("ChatSyncMessageIds - hasMoreNewerLocalMessage = ${this.hasMoreNewerLocalMessage} - hasMoreOlderLocalMessage = ${this.hasMoreOlderLocalMessage}")
    }

    // 更新加载状态
    fun onMessageIdsLoaded(data: ChatMessageIdListResponseData) {
        // remove returns false for ids never added or already handled, so unknown and duplicate
        // responses are ignored.
        if (!pendingRequestIds.remove(data.requestId)) {
            return
        }

        if (data.around) {
            // 游标不一致的是过时的响应，丢掉
            if (chatId != data.cursorMessageId) {
                return
            }

            if (chatId == 0L) {
                // Older paging continues from the list's last id only when that id is below chatId
                // (0 here). An empty list falls back to 0 and closes older paging, and newer
                // paging is always closed.
                val firstId = data.messageIds.lastOrNull() ?: chatId

                newerMessageSyncInfo = SyncInfo.NoMoreMessage
                olderMessageSyncInfo = if (firstId < chatId) {
                    SyncInfo.HasMoreMessage(firstId)
                } else {
                    SyncInfo.NoMoreMessage
                }
            } else {
                // The list is treated as newest first. With chatId 100 and ids [105, 100, 96],
                // newer resumes at 105 and older at 96. An empty list falls back to chatId for
                // both and closes both directions.
                val firstId = data.messageIds.firstOrNull() ?: chatId
                val lastId = data.messageIds.lastOrNull() ?: chatId
                // 新消息从 chatId 的下一个往上翻页，如果当前 id 已经是最大值，就 NoMoreMessage
                newerMessageSyncInfo = if (firstId > chatId) {
                    SyncInfo.HasMoreMessage(firstId)
                } else {
                    SyncInfo.NoMoreMessage
                }

                // 老消息从 chatId 的上一个往下翻页，如果已经是序列的最小值，就 NoMoreMessage
                olderMessageSyncInfo = if (lastId < chatId) {
                    SyncInfo.HasMoreMessage(lastId)
                } else {
                    SyncInfo.NoMoreMessage
                }
            }
        } else if (data.chronological) {
            // 新消息方向加载
            newerMessageSyncInfo =
                if (data.messageIds.isEmpty()) {
                    SyncInfo.NoMoreMessage
                } else {
                    val firstId = data.messageIds.first()
                    SyncInfo.HasMoreMessage(firstId)
                }
        } else {
            // 老消息方向加载
            olderMessageSyncInfo =
                if (data.messageIds.isEmpty()) {
                    SyncInfo.NoMoreMessage
                } else {
                    // Example: ids [80, 75, 70] set the older cursor to 70.
                    val lastId = data.messageIds.last()
                    SyncInfo.HasMoreMessage(lastId)
                }
        }

        Logger2.debug("ChatSyncMessageIds - olderMessageSyncInfo = $olderMessageSyncInfo - newerMessageSyncInfo = $newerMessageSyncInfo")
    }
}
