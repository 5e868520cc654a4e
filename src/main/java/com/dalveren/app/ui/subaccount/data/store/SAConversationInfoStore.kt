/*
 * Keeps the locally stored conversation records for agent chats and buyer chats in step with the
 * sub-account chat API. Reads go straight to the two DAOs. Sync methods split the given ids into
 * chunks of 40 and fetch each chunk with one blocking call. Each successful chunk is saved before
 * the next one is requested. When the loop ends, everything saved is posted once on the matching
 * event-bus channel. Status updates change stored buyer rows in place, save them, and post them on
 * the shared conversation channel.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationMemberDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationMemberDao2
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.CommonConversationData
import com.dalveren.app.ui.subaccount.data.network.model.GetConvInfosRequest
import com.dalveren.app.ui.subaccount.data.network.model.SAChatConvStatusUpdateNotification
import com.dalveren.app.ui.subaccount.ui.base.parseLongSafe
import com.dalveren.app.util.NetworkEventBus
import org.androidannotations.api.BackgroundExecutor

class SAConversationInfoStore(
        private val subAccountAPI: SubaccountChatApi,
        private val eventBus: NetworkEventBus
) {

    /**
     * Both DAOs are resolved on first use, so building the store does not touch the database
     * manager.
     */
    private val agentAgentDao: ConversationMemberDao by lazy {
        SPDatabaseManager.getInstance().conversationMemberDao
    }

    private val agentBuyerDao: ConversationMemberDao2 by lazy {
        SPDatabaseManager.getInstance().getSAToBuyerConversationInfoDao()
    }

    fun findAgentConversationInfo(conversationId: Int): AgentConversationInfo? {
        return agentAgentDao.getByOppositeUserId(conversationId)
    }

    fun findAgentConversationInfos(conversationIds: List<Long>): List<AgentConversationInfo> {
        return agentAgentDao.getByConversationIds(conversationIds)
    }

    fun findBuyerConversationInfo(shopId: Int, userId: Int): BuyerConversationInfo? {
        return agentBuyerDao.findByShopAndUser(shopId, userId)
    }

    fun findBuyerConversationInfos(conversationIds: List<Long>): List<BuyerConversationInfo> {
        return agentBuyerDao.getByConversationIds(conversationIds)
    }

    /**
     * Returns at once; the sync and its event post happen later on a background thread, so callers
     * must listen on the agent channel for the result.
     */
    fun syncAgentConversationInfoAsync(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }

        // The same serial name is used here and for buyer syncs, so BackgroundExecutor runs these
        // tasks one at a time rather than in parallel.
        BackgroundExecutor.execute(Runnable {
            syncAgentConversationInfos(ids)
        }, null, "SAConversationInfoStore")
    }

    fun syncAgentConversationInfos(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }

        try {
            // Example with 95 ids: the chunks are 0–40, 40–80 and 80–95. On the third pass
            // endIndex is 120, which is at least 95, so the loop stops.
            val chunkSize = 40
            var startIndex = 0
            val allTargetToSync = mutableListOf<AgentConversationInfo>()
            while (true) {
                val endIndex = startIndex + chunkSize
                val conversationIdChunks = if (endIndex < ids.size) {
                    // subList returns a view of ids, so the caller must not change the list while
                    // the sync runs.
                    ids.subList(startIndex, endIndex)
                } else {
                    ids.subList(startIndex, ids.size)
                }
                val conversationDataList = conversationIdChunks.map { conversationId ->
                    CommonConversationData(
                            conversationId.toString(),
                            3
                    )
                }

                val request = GetConvInfosRequest(conversationDataList)
                // execute() blocks the calling thread, so the synchronous variant must not be
                // called from the UI thread.
                val response = subAccountAPI.getConvsInfo(request).execute()
                val data = response.body()
                // A failed or unsuccessful chunk is skipped without logging, and later chunks are
                // still requested. Its ids simply do not appear in the posted list.
                if (response.isSuccessful && data != null && data.isSuccess()) {
                    data.data?.convInfoList?.let { convInfos ->
                        val targetToSync = mutableListOf<AgentConversationInfo>()
                        convInfos.forEach { info ->
                            targetToSync.add(AgentConversationInfo().apply { updateFromResponse(info) })
                        }
                        // Each chunk is written before the next request. If a later chunk throws,
                        // earlier chunks stay saved.
                        agentAgentDao.saveMembers(targetToSync)
                        allTargetToSync += targetToSync
                    }
                }

                if (endIndex >= ids.size) {
                    break
                }
                startIndex = endIndex
            }

            // One post covers all chunks. An exception in any chunk jumps to the catch, so nothing
            // is posted, even for chunks already saved.
            eventBus.networkBus.agentConversationChannel.apply {
                post(allTargetToSync)
                dispatch()
            }
        } catch (ex: Exception) {
            // Errors are only logged at debug level and are not rethrown, so callers cannot tell
            // that the sync failed.
            Logger2.d(ex)
        }
    }

    fun syncBuyerConversationInfoAsync(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }

        BackgroundExecutor.execute(Runnable {
            syncBuyerConversationInfos(ids)
        }, null, "SAConversationInfoStore")
    }

    fun syncBuyerConversationInfos(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }

        try {
            val chunkSize = 40
            var startIndex = 0
            val result = mutableListOf<BuyerConversationInfo>()
            while (true) {
                val endIndex = startIndex + chunkSize
                val conversationIdChunks = if (endIndex < ids.size) {
                    ids.subList(startIndex, endIndex)
                } else {
                    ids.subList(startIndex, ids.size)
                }
                val conversationDataList = conversationIdChunks.map { conversationId ->
                    CommonConversationData(
                            conversationId.toString(),
                            2
                    )
                }

                val request = GetConvInfosRequest(conversationDataList)
                val response = subAccountAPI.getConvsInfo(request).execute()
                val data = response.body()
                // Created fresh for each chunk, so only that chunk's rows are saved by
                // saveParticipants.
                val targetToSync = mutableListOf<BuyerConversationInfo>()
                if (response.isSuccessful && data != null && data.isSuccess()) {
                    data.data?.convInfoList?.let { convInfos ->
                        convInfos.forEach { info ->
                            val subAccBuyerConvInfo = info.subaccountBuyerConvInfo
                            // A null buyer info or null access flag counts as no access, the same
                            // as false.
                            if (subAccBuyerConvInfo?.callerHasAccess == true) {
                                targetToSync.add(BuyerConversationInfo().apply { updateFromResponse(info) })
                            } else {
                                // Access lost: mark the locally stored conversation instead
                                val conversationId = info.commonConversationData?.conversationId
                                // If the conversation is not stored locally, nothing is saved and
                                // it does not appear in the result.
                                if (conversationId != null) {
                                    agentBuyerDao
                                            .getByConversationIds(listOf(conversationId.parseLongSafe()))
                                            .firstOrNull()
                                            ?.apply {
                                                callerHasAccess = false
                                                targetToSync.add(this)
                                            }
                                }
                            }
                        }
                        // This saves both the new rows and the existing rows that were marked as
                        // having no access.
                        agentBuyerDao.saveParticipants(targetToSync)

                        result.addAll(targetToSync)
                    }
                }

                if (endIndex >= ids.size) {
                    break
                }
                startIndex = endIndex
            }

            eventBus.networkBus.buyerConversationChannel.apply {
                post(result)
                dispatch()
            }
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
    }

    fun updateConversationStatus(conversationId: Long, conversationType: Int, conversationStatus: Int) {
        // Only 1 and 2 have names. Any other code stores an empty status string.
        val conversationStatusString = when (conversationStatus) {
            1 -> "activated"
            2 -> "closed"
            else -> ""
        }

        // Any other conversation type leaves storage untouched and posts nothing. A buyer
        // conversation that is not stored locally is also ignored.
        if (conversationType == 2) {
            agentBuyerDao.getByConversationIds(listOf(conversationId)).firstOrNull()?.apply info@{
                this.conversationStatus = conversationStatusString
                this.createdTime = System.currentTimeMillis()

                // The row is saved before it is posted, so listeners that read the DAO see the new
                // status.
                agentBuyerDao.saveParticipants(listOf(this))
                eventBus.networkBus.conversationChannel.apply {
                    post(listOf(this@info))
                    dispatch()
                }
            }
        }
    }

    /**
     * Batch form of updateConversationStatus. It handles only notifications with bizId 2 and does
     * the lookup and save in one call each.
     */
    fun updateConversationStatuses(data: List<SAChatConvStatusUpdateNotification>) {
        val buyerConvInfos = data.filter { it.bizId == 2 }
        // If several notifications share a conversationId, associateBy keeps the last one, so that
        // status wins.
        val buyerConvInfoMap = buyerConvInfos.associateBy { it.conversationId }

        // Notifications with a null conversationId are dropped here. Ids with no stored row are
        // skipped silently.
        val buyerAgentConvos = agentBuyerDao.getByConversationIds(buyerConvInfos.mapNotNull { it.conversationId })
        buyerAgentConvos.forEach { convo ->
            val conversationStatus = buyerConvInfoMap[convo.conversationId]?.status
            // A missing entry in the map gives a null status, which falls to the empty string, the
            // same as an unknown code.
            convo.conversationStatus = when (conversationStatus) {
                1 -> "activated"
                2 -> "closed"
                else -> ""
            }
            convo.createdTime = System.currentTimeMillis()
        }

        // Saves and posts even when nothing matched, so listeners may receive an empty list.
        agentBuyerDao.saveParticipants(buyerAgentConvos)

        eventBus.networkBus.conversationChannel.apply {
            post(buyerAgentConvos)
            dispatch()
        }
    }
}
