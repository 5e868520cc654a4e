/*
 * Dispatches reads and writes of chat message records to either the agent store or the buyer
 * store, so callers only handle the shared SAChatMessageRecord type. Writers take the biz id as an
 * argument or from the record's getBizId(), then cast the record to the concrete type that store
 * expects. Readers return an empty list or null for an unknown id. Of the writers, only
 * updateMessageStatus acts on an unknown id; the others do nothing. The two request helpers build
 * a GetChatMsgRequest for a non-empty id list with the matching biz id.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord

// Routes chat message operations by biz id: 2 goes to the buyer store, 3 to the agent store.
class ChatMessageStoreRouter(
    private val toAgentStore: SAToAgentChatMessageStore,
    private val toBuyerStore: SAToBuyerChatMessageStore
) {
    /**
     * Only 2 picks the buyer store; every other biz id, including 3 and unknown values, goes to
     * the agent store, whereas the other writers here ignore unknown ids.
     */
    fun updateMessageStatus(serverMsgId: Long, bizId: Int, currentState: Int) {

        when (bizId) {
            2 -> {
                toBuyerStore.updateMessageStatus(serverMsgId, currentState)
            }
            else -> {
                toAgentStore.updateMessageState(serverMsgId, currentState)
            }
        }
    }

    /**
     * The biz id comes from the record itself, and the cast throws ClassCastException if a record
     * reporting 2 is not a BuyerChatMessage, or one reporting 3 is not an AgentChatMessage; any
     * other id is a no-op.
     */
    fun updateMessage(dbChatMessage: SAChatMessageRecord) {
        when (dbChatMessage.getBizId()) {
            2 -> {
                toBuyerStore.updateMessage(dbChatMessage as BuyerChatMessage)
            }
            3 -> {
                toAgentStore.updateMessage(dbChatMessage as AgentChatMessage)
            }
        }
    }

    /**
     * Every element is cast, so the whole list must match bizId: a single record of the other type
     * makes map throw before either store is called. Despite the name, this calls the stores'
     * updateMessages.
     */
    fun saveMessages(bizId: Int, dbChatMessages: List<SAChatMessageRecord>) {
        when (bizId) {
            2 -> {
                toBuyerStore.updateMessages(dbChatMessages.map { it as BuyerChatMessage })
            }
            3 -> {
                toAgentStore.updateMessages(dbChatMessages.map { it as AgentChatMessage })
            }
        }
    }

    /**
     * Adds a new record, with the same routing and cast rule as updateMessage: addMessage for
     * buyers, insertMessage for agents.
     */
    fun saveMessage(dbChatMessage: SAChatMessageRecord) {
        when (dbChatMessage.getBizId()) {
            2 -> {
                toBuyerStore.addMessage(dbChatMessage as BuyerChatMessage)
            }
            3 -> {
                toAgentStore.insertMessage(dbChatMessage as AgentChatMessage)
            }
        }
    }

    fun deleteMessage(dbChatMessage: SAChatMessageRecord) {
        when (dbChatMessage.getBizId()) {
            2 -> toBuyerStore.deleteMessage(dbChatMessage as BuyerChatMessage)
            3 -> toAgentStore.deleteMessage(dbChatMessage as AgentChatMessage)
        }
    }

    /**
     * For buyers this returns the buyer store's pending messages of the conversation, and for
     * agents every message the agent store holds for it.
     */
    fun getMessages(bizId: Int, serverConversationId: Long): List<SAChatMessageRecord> {
        return when (bizId) {
            2 -> {
                toBuyerStore.getPendingMessages(serverConversationId)
            }
            3 -> {
                toAgentStore.getMessagesForConversation(serverConversationId)
            }
            else -> emptyList()
        }
    }


    /**
     * searchLocalId and searchServerId go straight to the store, which decides how msgId is
     * matched; an unknown bizId returns null without any lookup.
     */
    fun getMessageById(
        msgId: Long,
        bizId: Int,
        searchLocalId: Boolean,
        searchServerId: Boolean,
    ): SAChatMessageRecord? {

        return when (bizId) {
            2 -> {
                toBuyerStore.getMessage(
                    msgId,
                    searchLocalId,
                    searchServerId
                )
            }
            3 -> {
                toAgentStore.findMessage(msgId, searchLocalId, searchServerId)
            }
            else -> null
        }
    }

    /**
     * Queries both stores and merges the results into one map keyed by getMessageId(). Buyer
     * results are put after agent results, so on a shared key the buyer record wins: agent ids [5]
     * and buyer ids [5] give one entry, the buyer message.
     */
    fun getMessageMapByIds(
        agentAgentMessageId: List<Long>,
        agentBuyerMessageId: List<Long>
    ): HashMap<Long, SAChatMessageRecord> {
        val map = hashMapOf<Long, SAChatMessageRecord>()
        val msgList = toAgentStore.getMessagesByIds(agentAgentMessageId)
        val msgList2 = toBuyerStore.getMessagesByIds(agentBuyerMessageId)
        map.putAll(msgList.associateBy { it.getMessageId() })
        map.putAll(msgList2.associateBy { it.getMessageId() })
        return map
    }

    fun getMessageByReqId(bizId: Int, msgReqId: String): SAChatMessageRecord? {

        return when (bizId) {
            2 -> {
                toBuyerStore.getMessageByRequestId(msgReqId)
            }
            3 -> {
                toAgentStore.getMessageByRequestId(msgReqId)
            }
            else -> null
        }

    }

    fun getMessagesByIds(bizId: Int, msgIds: List<Long>): List<SAChatMessageRecord> {

        return when (bizId) {
            2 -> {
                toBuyerStore.getMessagesByIdList(msgIds)
            }
            3 -> {
                toAgentStore.getMessagesByIdList(msgIds)
            }
            else -> emptyList()
        }
    }

    fun getMessageByServerId(
        bizId: Int,
        userMessageId: Long
    ): SAChatMessageRecord? {

        return when (bizId) {
            2 -> {
                toBuyerStore.getMessageById(userMessageId)
            }

            3 -> {
                toAgentStore.getMessageByLocalId(userMessageId)
            }
            else -> null
        }
    }

    /**
     * Does nothing for an empty list; otherwise it sets biz id 3 and the given ids on a new
     * GetChatMsgRequest.
     */
    fun requestAgentMessages(agentAgentMessageId: List<Long>) {
        if (agentAgentMessageId.isNotEmpty()) {
            GetChatMsgRequest().setBizIdAndMsgIds(
                3,
                agentAgentMessageId
            )
        }
    }

    fun requestBuyerMessages(agentBuyerMessageId: List<Long>) {
        if (agentBuyerMessageId.isNotEmpty()) {
            GetChatMsgRequest().setBizIdAndMsgIds(
                2,
                agentBuyerMessageId
            )
        }
    }
}
