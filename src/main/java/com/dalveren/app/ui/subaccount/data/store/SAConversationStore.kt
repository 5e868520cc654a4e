/*
 * Keeps sub-account conversations in step with the server and serves them from two local stores,
 * one for business id 3 and one for business id 2. Two paged sync loops share
 * fetchConversationPage and saveServerResponse. syncConversations runs the initial new-to-old pass
 * until the server reports no more pages, and syncLatestConversations pulls updates from the
 * newest known cursor. Each loop saves its cursor to SharedPreferences after every page, so an
 * interrupted run resumes where it stopped, and each has its own in-progress flag. The read
 * methods merge both stores and sort by recency.
 */
package com.dalveren.app.ui.subaccount.data.store

import android.content.SharedPreferences
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.network.request.chat.ChatReadyRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterRequest
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterResponse
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationSyncCursor
import com.dalveren.app.ui.subaccount.ui.base.runIfTrue
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ConversationFilterType
import info.metadude.android.typedpreferences.BooleanPreference
import info.metadude.android.typedpreferences.StringPreference
import java.util.Collections

/**
 * pref holds every sync cursor and the done flag, and the two stores receive conversations split
 * by business id.
 */
class SAConversationStore(
    pref: SharedPreferences,
    private val subAccountAPI: SubaccountChatApi,
    private val eventBus: NetworkEventBus,
    private val toAgentConversationStore: SAToAgentConversationStore,
    private val toBuyerConversationStore: SAToBuyerConversationStore
) {
    /**
     * These in-progress flags make a second call return at once while its loop runs, instead of
     * starting another loop.
     */
    private var syncInProgress = false
    private var latestSyncInProgress = false
    /**
     * These two preferences hold the cursor for syncLatestConversations. They stay null until a
     * page returns a cursor, and until then the start point is taken from the newest local
     * conversation.
     */
    private val agentAgentTimeStampPref: StringPreference = StringPreference(pref, "OLD_TO_NEW_LAST_AGENT_AGENT_MESSAGE_SYNC_TIME_STAMP", null as String?)
    private val agentBuyerSyncIdPref: StringPreference = StringPreference(pref, "OLD_TO_NEW_LAST_AGENT_BUYER_MESSAGE_SYNC_ID", null as String?)
    /**
     * Set only when the new-to-old pass gets a page whose hasMore is not true. Once set,
     * syncConversations skips that pass and syncLatestConversations may start from empty cursors.
     */
    private val syncNewToOldDone: BooleanPreference = BooleanPreference(pref, "IS_SYNC_NEW_TO_OLD_DONE", false)
    /**
     * Cursor for the new-to-old pass. "0" means no page has returned a cursor yet, and
     * hasSyncState relies on that default.
     */
    private val newToOldTimeStampPref: StringPreference = StringPreference(pref, "NEW_TO_OLD_LAST_AGENT_AGENT_MESSAGE_SYNC_TIME_STAMP", "0")
    private val newToOldSyncIdPref: StringPreference = StringPreference(pref, "NEW_TO_OLD_LAST_AGENT_BUYER_MESSAGE_SYNC_ID", "0")

    /**
     * Clears the login-completed flag before building the ready request for both business ids, so
     * that happens once each time the flag is set.
     */
    private fun requestPendingSync() {
        if (LoginProcessor.loginCompleted) {
            LoginProcessor.loginCompleted = false
            ChatReadyRequest().setBizIds(listOf(3, 2))
        }
    }

    private fun syncNewToOldConversations() {
        if (syncInProgress) return
        syncInProgress = true

        try {
            // Resumes from the saved cursor, or from "0" on a first run.
            var currentPagingParam = newToOldTimeStampPref.get()
            var midToStartFetching = newToOldSyncIdPref.get()
            var results = 0

            // At most 1000 pages per run; the done flag is only set once the server reports no more pages
            do {
                results++
                val response = fetchConversationPage(
                    lastMessageSyncTimeStamp = currentPagingParam,
                    lastMessageSyncId = midToStartFetching,
                    isOldMessagesUpdateFlow = false
                ) ?: break

                // A null fetch result or null data ends the run without setting the done flag, so
                // the next syncConversations call retries from the saved cursor.
                val data = response.data ?: break
                saveServerResponse(response)
                eventBus.networkBus.onUndoClick.send()

                // A null cursor field keeps its previous value. Saving after each page lets a
                // failed or killed run resume at the last saved page instead of starting over.
                data.nextCursor?.let { cursor ->
                    currentPagingParam = cursor.lastMessageTime ?: currentPagingParam
                    midToStartFetching = cursor.lastMessageId ?: midToStartFetching
                    newToOldTimeStampPref.set(currentPagingParam)
                    newToOldSyncIdPref.set(midToStartFetching)
                }

                // hasMore of false or null both count as the last page.
                if (data.hasMore != true) {
                    syncNewToOldDone.set(true)
                    break
                }
            } while (results < 1000)
        } catch (e: Exception) {
            // Exceptions, including network errors thrown by execute, are logged and swallowed.
            // finally always clears the flag so later calls can run.
            Logger2.d(e)
        } finally {
            syncInProgress = false
        }
    }

    fun removeConversation(
        conversationId: Long,
        businessIdType: Int
    ) {
        // Only 3 goes to the agent store, and every other id, not just 2, is deleted from the
        // buyer store. getConversation splits the other way and sends every id except 2 to the
        // agent store.
        when (businessIdType) {
            3 -> toAgentConversationStore.removeConversation(conversationId)
            else -> toBuyerConversationStore.deleteConversation(conversationId)
        }
    }

    /**
     * Merges every stored conversation, newest lastMessageTime first. With zero or one entry the
     * sort is skipped.
     */
    fun getAllConversations(): List<ConversationBase> {
        val dbConversations = ArrayList<ConversationBase>().apply {
            addAll(toAgentConversationStore.getAllConversations())
            addAll(toBuyerConversationStore.getAllConversations())
        }
        if (dbConversations.size > 1) {
            Collections.sort(dbConversations, LatestTimeDescComparator())
        }
        return dbConversations
    }

    fun getConversation(conversationId: Long, businessIdType: Int): ConversationBase? {
        return when (businessIdType) {
            2 -> toBuyerConversationStore.getConversation(conversationId)
            else -> toAgentConversationStore.getConversation(conversationId)
        }
    }

    /**
     * Each store returns up to limit rows for its own page, so up to 2 * limit rows are merged,
     * ordered by PriorityCountComparator and cut back to limit. For example, limit 20 with 20
     * agent rows and 15 buyer rows sorts 35 and returns the first 20. The two page numbers advance
     * independently, and the result does not say how many rows came from each store.
     */
    fun getConversationsPage(agentAgentPage: Int, agentBuyerPage: Int, limit: Int): List<ConversationBase> {
        val dbConversations = ArrayList<ConversationBase>().apply {
            addAll(
                toAgentConversationStore.getConversationsPage(
                    agentAgentPage,
                    limit
                )
            )
            addAll(
                toBuyerConversationStore.getConversationsPage(
                    agentBuyerPage,
                    limit
                )
            )
        }
        if (dbConversations.size > 1) {
            Collections.sort(dbConversations, PriorityCountComparator())
        }
        return if (dbConversations.size > limit) {
            // subList returns a view backed by the merged list, not a copy.
            dbConversations.subList(0, limit)
        } else {
            dbConversations
        }
    }

    /**
     * True once the new-to-old pass has finished or either of its cursors has moved off the
     * default "0".
     */
    fun hasSyncState(): Boolean {
        return syncNewToOldDone.get() ||
                newToOldTimeStampPref.get() != "0" ||
                newToOldSyncIdPref.get() != "0"
    }

    /**
     * Requests 50 conversations of both business ids with the ALL filter, starting at the given
     * cursor. startFromOld carries isOldMessagesUpdateFlow, which is false for the initial pass
     * and true for latest sync.
     */
    fun fetchConversationPage(
        lastMessageSyncTimeStamp: String,
        lastMessageSyncId: String,
        isOldMessagesUpdateFlow: Boolean
    ): GetConversationListByFilterResponse? {
        val cursor = SAConversationSyncCursor(
            lastMessageTime = lastMessageSyncTimeStamp,
            lastMessageId = lastMessageSyncId
        )
        val paginationParams = GetConversationListByFilterRequest(
            bizIds = listOf(3, 2),
            cursor = cursor,
            startFromOld = isOldMessagesUpdateFlow,
            limit = 50,
            convFilterType = ConversationFilterType.CONV_FILTER_ALL.value
        )

        // execute runs the call synchronously, blocking the calling thread, and throws on network
        // failure. Both sync loops catch that.
        val serverResponse = subAccountAPI.getConversationListByFilters(paginationParams).execute()
        val responseBody = serverResponse.body()
        // Returns null on a non-2xx status, a missing body, or a body whose isSuccess is not true.
        if (serverResponse.isSuccessful && responseBody?.isSuccess() == true) {
            return responseBody
        }
        return null
    }


    // Business id 3 is an agent-to-agent conversation, 2 an agent-to-buyer conversation
    fun updateConversation(dbConversation: ConversationBase) {
        // Any other bizId is ignored. The cast throws if the object's class does not match its
        // bizId.
        when (dbConversation.bizId) {
            2 -> toBuyerConversationStore.saveConversation(dbConversation as BuyerConversation)
            3 -> toAgentConversationStore.saveConversation(dbConversation as AgentConversation)
        }
    }

    /**
     * Builds a fresh entity for each server conversation and drops any bizId other than 2 or 3.
     * Each group is saved in one batch, and only when it is non-empty. Returns the saved entities
     * newest lastMessageTime first, and null data or convs gives an empty list with nothing saved.
     */
    fun saveServerResponse(responseBody: GetConversationListByFilterResponse): ArrayList<ConversationBase> {
        val agentAgentConversations = ArrayList<AgentConversation>()
        val agentBuyerConversations = ArrayList<BuyerConversation>()
        
        responseBody.data?.convs?.forEach { conversation ->
            when (conversation.bizId) {
                3 -> {
                    val sacConv = AgentConversation()
                    sacConv.updateFromResponse(conversation)
                    agentAgentConversations.add(sacConv)
                }
                2 -> {
                    val sacBuyerConv = BuyerConversation()
                    sacBuyerConv.updateFromResponse(conversation)
                    agentBuyerConversations.add(sacBuyerConv)
                }
            }
        }
        
        runIfTrue(agentAgentConversations.isNotEmpty()) {
            toAgentConversationStore.saveConversations(agentAgentConversations)
        }
        runIfTrue(agentBuyerConversations.isNotEmpty()) {
            toBuyerConversationStore.saveConversations(agentBuyerConversations)
        }
        
        val savedConversations = ArrayList<ConversationBase>().apply {
            addAll(agentAgentConversations)
            addAll(agentBuyerConversations)
        }
        
        if (savedConversations.size > 1) {
            Collections.sort(savedConversations, LatestTimeDescComparator2())
        }
        
        return savedConversations
    }

    /**
     * Same ordering as LatestTimeDescComparator: the arguments are swapped, so the larger
     * lastMessageTime sorts first.
     */
    private class LatestTimeDescComparator2<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues((b as ConversationBase).lastMessageTime, (a as ConversationBase).lastMessageTime)
    }

    /**
     * The new-to-old pass runs only until its done flag is set. The pending-sync check runs on
     * every call, whether or not the pass ran.
     */
    fun syncConversations() {
        if (syncNewToOldDone.get().not()) {
            syncNewToOldConversations()
        }
        requestPendingSync()
    }

    fun syncLatestConversations() {
        if (latestSyncInProgress) return

        // A stored cursor wins. Otherwise the newest local conversation gives the start point:
        // lastMsgNanoTime on the agent side and lastMessageId on the buyer side, or empty if there
        // is none.
        var pagingToken = agentAgentTimeStampPref.get() 
                ?: toAgentConversationStore.getLatestConversation()?.lastMsgNanoTime ?: ""
        var syncMsgId = agentBuyerSyncIdPref.get() 
                ?: toBuyerConversationStore.getLatestConversation()?.lastMessageId?.toString() ?: ""
        
        // With no stored or local cursor and the initial pass unfinished, the call returns. After
        // the initial pass has finished, empty parts start from "0" instead.
        if (pagingToken.isNullOrEmpty() && syncMsgId.isNullOrEmpty() && !syncNewToOldDone.get()) return
        
        if (pagingToken.isNullOrEmpty()) pagingToken = "0"
        if (syncMsgId.isNullOrEmpty()) syncMsgId = "0"

        // The flag is set only after the early returns, so those returns leave it false.
        latestSyncInProgress = true
        var syncCount = 0
        
        try {
            // At most 1000 pages per run
            do {
                syncCount++
                val response = fetchConversationPage(
                    lastMessageSyncTimeStamp = pagingToken,
                    lastMessageSyncId = syncMsgId,
                    isOldMessagesUpdateFlow = true
                ) ?: break
                
                val data = response.data ?: break
                // The saved conversations are published through newFilePaths, with setData before
                // send, and only when the page produced any.
                val insertedIds = saveServerResponse(response)
                
                runIfTrue(insertedIds.isNotEmpty()) {
                    val publisher = eventBus.networkBus.newFilePaths
                    publisher.setData(insertedIds)
                    publisher.send()
                }
                
                // Same cursor handling as the new-to-old loop, but stored in the latest-sync
                // preferences. This loop never sets the done flag.
                data.nextCursor?.let { cursor ->
                    pagingToken = cursor.lastMessageTime ?: pagingToken
                    syncMsgId = cursor.lastMessageId ?: syncMsgId
                    agentAgentTimeStampPref.set(pagingToken)
                    agentBuyerSyncIdPref.set(syncMsgId)
                }
                
                if (data.hasMore != true) break
                
            } while (syncCount < 1000)
        } catch (e: Exception) {
            Logger2.d(e)
        } finally {
            latestSyncInProgress = false
        }
    }

    /**
     * Orders by the later of lastMessageTime and lastMsgReqTime, latest first, and aTime holds b's
     * value. Example: a with times 100 and 300 gives 300, b with 200 and 150 gives 200, and
     * compareValues(200, 300) is negative, so a sorts before b.
     */
    private class PriorityCountComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val bConv = b as ConversationBase
            val aTime = maxOf(bConv.lastMessageTime, bConv.lastMsgReqTime)
            val bTime = maxOf((a as ConversationBase).lastMessageTime, a.lastMsgReqTime)
            return compareValues(aTime, bTime)
        }
    }

    /**
     * Casts both arguments to ConversationBase and compares b to a, so the larger lastMessageTime
     * comes first.
     */
    private class LatestTimeDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues((b as ConversationBase).lastMessageTime, (a as ConversationBase).lastMessageTime)
    }
}
