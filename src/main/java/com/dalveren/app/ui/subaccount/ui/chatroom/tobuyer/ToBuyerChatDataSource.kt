/*
 * Supplies chat messages for the buyer conversation to the chat list. loadMessages fetches a page
 * of messages around a message id through the get-messages interactor, and startSync fetches
 * message ids through the sync interactor. Both calls pass the stored cursor and chatType, so
 * setCursor changes the position that later loads and syncs use. The init block injects both
 * interactors from the ChatComponent obtained through the context. Both methods throw
 * IllegalArgumentException through require when the interactor gives no usable result.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SyncChatMessageInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatMessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageIdsWindow
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageListPage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncCursor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.util.Provider2
import javax.inject.Inject

class ToBuyerChatDataSource(
    context: Context,
    private val chatType: Int,
    private var cursor: Long,
    private val firstIntention: ChatIntention

) : ChatMessageDataSource<ChatMessage> {


    /**
     * Runs during construction, so both lateinit interactors are set before any load or sync. The
     * context must be a Provider2 whose get2 returns a ChatComponent, or a cast throws
     * ClassCastException. The injected fields have no initializer, so their later declarations do
     * not overwrite what inject sets.
     */
    init {
        ((context as Provider2<*>).get2() as ChatComponent).inject(this)
    }

    @Inject
    lateinit var getChatMessageInteractor: SAToBuyerGetChatMessageInteractor

    @Inject
    lateinit var syncChatMessageInteractor: SyncChatMessageInteractor


    /**
     * Extends the base page with the intention returned by the interactor, so callers read it
     * together with the messages.
     */
    class ChatMessagePage(
        messageList: List<ChatMessage>,
        hasMoreOlder: Boolean,
        hasMoreNewer: Boolean,
        val intention: ChatIntention?,
    ) : MessageListPage<ChatMessage>(messageList, hasMoreOlder, hasMoreNewer)

    class ChatSyncResult(
        messageIds: List<Long>,
        olderCursor: SyncCursor?,
        newerCursor: SyncCursor?,
    ) : MessageIdsWindow(messageIds, olderCursor, newerCursor)


    override fun loadMessages(
        messageId: Long,
        limit: Int,
        offset: Int,
        isOlder: Boolean,
    ): ChatMessagePage {

        /**
         * firstIntention is fixed at construction and goes with every load, whatever the cursor or
         * direction.
         */
        val result = getChatMessageInteractor.getMessages(
            cursor,
            chatType,
            messageId,
            limit,
            offset,
            isOlder,
            firstIntention
        )
        /**
         * A null result stops the load with IllegalArgumentException instead of returning an empty
         * page.
         */
        require(result != null)

        return ChatMessagePage(result.messages, result.hasMoreOlder, result.hasMoreNewer,result.intention)
    }


    fun setCursor(cursor: Long) {
        this.cursor = cursor
    }

    override fun startSync(
        messageId: Long,
        type: SyncType,
        limit: Int,
    ): ChatSyncResult {

        // Uses the cursor current at call time, so a setCursor call made before this call affects
        // this sync.
        val result = syncChatMessageInteractor.sync(cursor, chatType, messageId, type, limit)
        // Any result that is not SyncChatMessageSuccess throws IllegalArgumentException, and so
        // does smart-cast result for the next line.
        require(result is SyncChatMessageInteractor.SyncChatMessageResult.SyncChatMessageSuccess)
        // Only the ids from the success result are carried; both window cursors are left null.
        return ChatSyncResult(result.messageIds, null, null)
    }
}
