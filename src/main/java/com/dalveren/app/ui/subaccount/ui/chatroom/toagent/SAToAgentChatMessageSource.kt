/*
 * Loads and syncs the messages of one conversation type through two injected interactors. It wraps
 * their output in the LoadResult and SyncResult page types. Injection happens in init, so the
 * interactors are ready before any load or sync, but only if the context supplies a ChatComponent.
 * Every call reads the current syncCursor, which updateSyncCursor can replace between calls. A
 * failed call surfaces as an IllegalArgumentException from require rather than as an empty result.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Context
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSyncChatMessageInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatMessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageIdsWindow
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageListPage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncCursor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.util.Provider2
import javax.inject.Inject

/**
 * Data source for sub-account agent chat messages.
 */
class SAToAgentChatMessageSource(
    context: Context,
    private val conversationType: Int,
    syncCursor: Long,
) : ChatMessageDataSource<ChatMessage> {

    /**
     * This shadows the constructor parameter of the same name, so later updates reach every
     * subsequent load and sync.
     */
    private var syncCursor: Long = syncCursor

    @Inject
    lateinit var getGetChatMessageInteractor: GetChatMessageInteractor

    @Inject
    lateinit var toAgentSyncChatMessageInteractor: SAToAgentSyncChatMessageInteractor

    class LoadResult(
        messageList: List<ChatMessage>,
        hasMoreOlder: Boolean,
        hasMoreNewer: Boolean,
    ) : MessageListPage<ChatMessage>(messageList, hasMoreOlder, hasMoreNewer)

    class SyncResult(
        messageIds: List<Long>,
        olderCursor: SyncCursor?,
        newerCursor: SyncCursor?,
    ) : MessageIdsWindow(messageIds, olderCursor, newerCursor)

    init {
        ((context as Provider2<*>).get2() as ChatComponent).inject(this)
    }

    override fun loadMessages(anchorId: Long, offset: Int, count: Int, useMinId: Boolean): LoadResult {
        val page = getGetChatMessageInteractor.getChatMessages(
            syncCursor,
            conversationType,
            anchorId,
            offset,
            count,
            useMinId,
        )
        // A null page throws IllegalArgumentException, so callers never receive an empty fallback.
        require(page != null)
        return LoadResult(page.messages, page.hasMoreOlder, page.hasMoreNewer)
    }

    fun updateSyncCursor(syncCursor: Long) {
        this.syncCursor = syncCursor
    }

    override fun startSync(uniqueId: Long, type: SyncType, count: Int): SyncResult {
        val result = toAgentSyncChatMessageInteractor.syncChatMessages(
            syncCursor,
            conversationType,
            uniqueId,
            type,
            count,
        )
        // Any result other than Success throws here, and the smart cast is what makes messageIds
        // readable on the next line.
        require(result is SAToAgentSyncChatMessageInteractor.Result.Success)
        // Both cursors are always null, so the window carries only ids.
        return SyncResult(result.messageIds, null, null)
    }
}
