/*
 * Loads one page of buyer chat messages from the local store around a cursor message and turns it
 * into the list the chat screen shows. loadLocalMessages reads the rows and uses one look-ahead
 * row to tell whether more messages exist on either side. doInBackground parses each row, enriches
 * the pairs, builds the final list, drops the look-ahead older row and adds date headers.
 * dispatchSdkMessages then hands SDK-backed message bodies to the load callbacks registered in the
 * chat SDK's message cache.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageEnricher
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.MessageLoadCallback
import com.squareup.wire.Message

class SAToBuyerGetChatMessageInteractor(
    eventBus: NetworkEventBus,
    private val messageStore: SAToBuyerChatMessageStore,
    private val missingMsgContentProcessor: ChatMessageEnricher,
    private val systemMsgProcessor: ChatMessageListBuilder,
    private val chatDateHeaderProcessor: DateHeaderInjector,
) : BaseSingleResultInteractor<SAToBuyerGetChatMessageInteractor.Params2, SAToBuyerGetChatMessageInteractor.Result2>(eventBus) {

    /**
     * A cursorMessageId of 0 loads the newest page, where newerCount is ignored and hasMoreNewer
     * is always false. Otherwise newerCount and olderCount bound how many rows are read after and
     * before the cursor, and the cursor row itself is excluded.
     */
    class Params2(
        val conversationId: Long,
        val userId: Int,
        val cursorMessageId: Long,
        val newerCount: Int,
        val olderCount: Int,
        val refresh: Boolean,
        val firstIntention: ChatIntention,
    ) : BaseSingleResultInteractor.SingleRequest(TAG, TAG, 0, false)

    class Result2(
        val messages: List<ChatMessage>,
        val hasMoreNewer: Boolean,
        val hasMoreOlder: Boolean,
        val intention: ChatIntention?,
    )

    /**
     * Both flags come from the look-ahead row. When hasMoreOlderMessages is true, dbMessageList
     * still holds the extra older row, and doInBackground removes it after the list is built.
     */
    private data class LocalMessageData(
        val dbMessageList: List<BuyerChatMessage>,
        val hasMoreOlderMessages: Boolean,
        val hasMoreNewerMessages: Boolean,
    )

    // Each page is queried with one extra row to find out whether more messages exist.
    private fun loadLocalMessages(params: Params2): LocalMessageData {
        val dbMessageList = mutableListOf<BuyerChatMessage>()
        
        if (params.cursorMessageId != 0L) {
            // Passes newerCount + 1 as endMesId. With newerCount 20, up to 21 rows come back, and
            // a 21st row means more newer messages exist.
            val newerMessages = messageStore.getMessagesInRange(
                conversationId = params.conversationId,
                startMesId = params.cursorMessageId,
                endMesId = params.newerCount + 1,
                inclusive = false,
            ).toMutableList()
            
            val olderMessages = messageStore.getMessagesInRangeReverse(
                conversationId = params.conversationId,
                endMesId = params.cursorMessageId,
                startMesId = params.olderCount + 1,
                inclusive = false,
            )
            
            // With olderCount 20, 21 or more rows set hasMoreOlder. The extra row stays in the
            // list here and is trimmed in doInBackground.
            val hasMoreOlder = olderMessages.size >= params.olderCount + 1
            val hasMoreNewer = newerMessages.size >= params.newerCount + 1
            
            if (hasMoreNewer) {
                // The look-ahead newer row sits at index 0, so dropping it leaves at most
                // newerCount newer rows.
                newerMessages.removeAt(0)
            }
            
            // Newer rows are placed before older rows. doInBackground later removes the last
            // element of the built list when hasMoreOlder is set.
            dbMessageList.addAll(newerMessages)
            dbMessageList.addAll(olderMessages)
            
            return LocalMessageData(dbMessageList, hasMoreOlder, hasMoreNewer)
        } else {
            // With no cursor, only olderCount + 1 rows are read and no newer rows are looked for,
            // so hasMoreNewer is reported as false.
            val messages = messageStore.getMessagesPage(
                conversationId = params.conversationId,
                pageSize = params.olderCount + 1,
            )
            
            dbMessageList.addAll(messages)
            
            val hasMoreOlder = dbMessageList.size >= params.olderCount + 1
            return LocalMessageData(dbMessageList, hasMoreOlder, false)
        }
    }

    /**
     * Groups the bodies of ChatSdkMessage entries by message type and then by message id. Only
     * types whose banner handler is a MessageLoadCallback are kept, and the groups are passed to
     * those callbacks only on a refresh.
     */
    private fun dispatchSdkMessages(messages: List<ChatMessage>, params: Params2) {
        val sdkMessageMap = HashMap<Int?, HashMap<Long?, Message>>()
        val mHandlerList = ChatManager.getInstance().messageCache
        val callbackTypeList = mutableListOf<Int?>()
        
        for (handler in mHandlerList.banners) {
            if (handler.handler is MessageLoadCallback<*>) {
                handler.type?.let { callbackTypeList.add(it) }
            }
        }
        
        for (msg in messages) {
            if (callbackTypeList.contains(msg.type)) {
                var messageMap = sdkMessageMap[msg.type]
                if (messageMap == null) {
                    messageMap = hashMapOf()
                    sdkMessageMap[msg.type] = messageMap
                }
                if (msg is ChatSdkMessage) {
                    messageMap[msg.messageId] = msg.sdkMessage.body
                }
            }
        }
        
        // Each callback handler receives the map for its own type, or null when no message of that
        // type was collected.
        if (params.refresh && sdkMessageMap.isNotEmpty()) {
            for (handler in ChatManager.getInstance().messageCache.banners) {
                val loadHandler = handler.handler
                @Suppress("UNCHECKED_CAST")
                (loadHandler as? MessageLoadCallback<Message>)?.onMessagesLoaded(sdkMessageMap[loadHandler.type])
            }
        }
    }

    // The result is handed back to the caller of getMessages; nothing is posted.
    override fun onResult(result: Result2) {
    }

    override fun doInBackground(data: Params2): Result2 {
        val localData = loadLocalMessages(data)
        
        // Each store row is kept beside its parsed message.
        val parsedMessages = ArrayList<Pair<BuyerChatMessage, ChatMessage>>()
        localData.dbMessageList.forEach {
            parsedMessages.add(Pair(it, SubAccountMessageParser.parse(it)))
        }
        
        // Taken from the first parsed row before enrichment and list building. It is null when the
        // page is empty.
        val intention = parsedMessages.firstOrNull()?.second?.let {
            ChatIntention(it.itemId, it.shopId, it.orderId)
        }
        
        // Runs on the same row/message pairs that buildMessageList reads next, so it has to come
        // first.
        missingMsgContentProcessor.enrich(parsedMessages, data.userId, data.refresh)
        val finalList = systemMsgProcessor.buildMessageList(
            convId = data.conversationId,
            bizId = data.userId,
            dbToVMList = parsedMessages,
            firstIntention = data.firstIntention,
            skipTopMessage = localData.hasMoreOlderMessages,
            sendImmediately = data.refresh,
        ).toMutableList()
        
        // Removes the look-ahead older row so the page holds no more than olderCount older
        // messages. skipTopMessage carries the same flag into buildMessageList.
        if (localData.hasMoreOlderMessages) {
            finalList.removeAt(finalList.size - 1)
        }
        
        // Headers are inserted after the trim, so the dropped row never gets a header of its own.
        chatDateHeaderProcessor.insertDateHeaders(finalList)
        dispatchSdkMessages(finalList, data)
        
        // hasMoreNewer comes before hasMoreOlder here, matching Result2's order, while
        // LocalMessageData stores them the other way round.
        return Result2(finalList, localData.hasMoreNewerMessages, localData.hasMoreOlderMessages, intention)
    }

    companion object {
        private const val TAG = "SAToBuyerGetChatMessageInteractor"
    }

    fun getMessages(
        conversationId: Long,
        userId: Int,
        cursorMessageId: Long,
        newerCount: Int,
        olderCount: Int,
        refresh: Boolean,
        firstIntention: ChatIntention,
    ): Result2 {
        val params = Params2(conversationId, userId, cursorMessageId, newerCount, olderCount, refresh, firstIntention)
        // Runs on the calling thread. The result comes back directly rather than through the event
        // bus. A load that failed gives an empty page with nothing more to load.
        return executeSync(params) ?: Result2(emptyList(), hasMoreNewer = false, hasMoreOlder = false, intention = null)
    }
}
