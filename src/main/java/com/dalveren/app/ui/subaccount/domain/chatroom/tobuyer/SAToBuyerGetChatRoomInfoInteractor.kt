/*
 * Reads the stored details of one buyer conversation, optionally after syncing them, and delivers
 * them as Result2 values. fetch wraps the arguments into Params2, and process picks the steps from
 * the fetch type. onResult posts each result it receives to the chat-room-info channel of the
 * network event bus. Params2.emitCount is shared across those steps and numbers each result of one
 * request.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.domain.data.ViewState
import com.dalveren.app.util.NetworkEventBus

/**
 * Emits the buyer conversation info from the local store and/or after syncing it, depending on the fetch type.
 */
class SAToBuyerGetChatRoomInfoInteractor(
    eventBus: NetworkEventBus,
    private val conversationInfoStore: SAConversationInfoStore,
) : BaseMultiResultInteractor<SAToBuyerGetChatRoomInfoInteractor.Params2, SAToBuyerGetChatRoomInfoInteractor.Result2>(eventBus) {

    /**
     * emitCount is mutable and belongs to one request, so reusing a Params2 would continue its
     * numbering.
     */
    class Params2(
        val conversationId: Long,
        val fetchType: ViewState,
        val presenterId: Int,
        var emitCount: Int = 0
    ) : BaseMultiResultInteractor.MultiRequest(TAG, TAG, 0, false)

    data class Result2(
        val presenterId: Int,
        val shopUserId: Int,
        val shopId: Int,
        val shopName: String,
        val shopRegion: String,
        val convStatus: String,
        val toUserId: Int,
        val toUserName: String,
        val toUserAvatarUrl: String,
        val convExtId: String,
        val emitCount: Int,
    )

    /**
     * The two checks are independent. If a fetch type reports both failure and finished, the
     * stored info is delivered first and the synced info second, with emitCount 1 and 2. If it
     * reports neither, nothing is delivered, and a missing row skips that delivery.
     */
    override fun process(
        data: Params2,
        emitter: BaseMultiResultInteractor.ResultCollector<Result2>
    ) {
        if (data.fetchType.isFailure()) {
            findFirstConversationInfo(data)?.let {
                emitConversationInfo(emitter, data, it)
            }
        }
        if (data.fetchType.isFinished()) {
            removeAndReload(data)?.let {
                emitConversationInfo(emitter, data, it)
            }
        }
    }

    override fun onResult(result: Result2) {
        // presenterId inside the result lets listeners on this shared channel tell which presenter
        // the info is for.
        eventBus.networkBus.chatRoomInfoChannel.let {
            it.post(result)
            it.flush()
        }
    }

    private fun emitConversationInfo(
        emitter: BaseMultiResultInteractor.ResultCollector<Result2>,
        data: Params2,
        conversationInfo: BuyerConversationInfo,
    ) {
        // Incremented before the result is built, so the first delivery of a request carries 1.
        data.emitCount += 1
        // The seller user id fills shopUserId, and the conversation's userId, userName and
        // avatarUrl fill the toUser fields.
        emitter.deliver(
            Result2(
                data.presenterId,
                conversationInfo.sellerUserId,
                conversationInfo.shopId,
                conversationInfo.shopName,
                conversationInfo.region,
                conversationInfo.conversationStatus,
                conversationInfo.userId,
                conversationInfo.userName,
                conversationInfo.avatarUrl,
                conversationInfo.convExtId,
                data.emitCount
            )
        )
    }

    /**
     * Returns null when the store has no row for the id.
     */
    private fun findFirstConversationInfo(data: Params2): BuyerConversationInfo? {
        return conversationInfoStore.findBuyerConversationInfos(
            listOf(data.conversationId)
        ).getOrNull(0)
    }

    /**
     * Syncs the store for this id and then reads it again, so the result reflects the sync. It
     * returns null if the row still does not exist.
     */
    private fun removeAndReload(data: Params2): BuyerConversationInfo? {
        conversationInfoStore.syncBuyerConversationInfos(
            listOf(data.conversationId),
        )
        return findFirstConversationInfo(data)
    }

    fun fetch(conversationId: Long, fetchType: ViewState, presenterId: Int) {
        execute(
            Params2(
                conversationId,
                fetchType,
                presenterId,
            )
        )
    }

    companion object {
        private const val TAG = "SAToBuyerGetChatRoomInfoInteractor"
    }
}
