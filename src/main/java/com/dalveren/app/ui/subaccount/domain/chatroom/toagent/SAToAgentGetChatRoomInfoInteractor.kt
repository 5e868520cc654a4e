/*
 * Loads the agent-transfer record for one conversation id and publishes it on the event bus.
 * requestChatRoomInfo packs the id, a ViewState and the caller's presenterId into Params. process
 * reads the local store when the state reports failure, and syncs the store and then re-reads it
 * when the state reports finished, so one request can deliver zero, one or two results. emitInfo
 * maps each record found, and onResult sends it out through undoVoiceover.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.viewmodel.AgentStatus
import com.dalveren.app.ui.subaccount.domain.data.ViewState
import com.dalveren.app.util.NetworkEventBus

class SAToAgentGetChatRoomInfoInteractor(
    eventBus: NetworkEventBus,
    private val convInfoStore: SAConversationInfoStore
) :
    BaseMultiResultInteractor<SAToAgentGetChatRoomInfoInteractor.Params, SAToAgentGetChatRoomInfoInteractor.Result>(eventBus) {

    /**
     * The two checks are independent: a state matching both emits the local copy first and the
     * synced copy second, and a branch whose lookup finds no row emits nothing.
     */
    override fun process(data: Params, emitter: BaseMultiResultInteractor.ResultCollector<Result>) {
        // 先直接读取本地存储
        if (data.fetchType.isFailure()) {
            fetchConversation(data)?.let { emitInfo(emitter, data, it) }
        }
        // 同步后再重新读取
        if (data.fetchType.isFinished()) {
            syncConversation(data)?.let { emitInfo(emitter, data, it) }
        }
    }

    private fun emitInfo(
        emitter: BaseMultiResultInteractor.ResultCollector<Result>,
        data: Params,
        it: AgentConversationInfo
    ) {
        // presenterId comes from the request, not the record, so each Result carries the
        // requesting presenter's id.
        emitter.deliver(
            Result(
                toUserId = it.toBUserId,
                toUserName = it.userName,
                toUserDistributionStatus = AgentStatus.fromValue(it.distributionStatus),
                sameTeamAsCaller = it.isSameTeamAsCaller,
                presenterId = data.presenterId
            )
        )
    }

    private fun fetchConversation(data: Params): AgentConversationInfo? {
        // The store is queried with a one-element list, and only the first match is kept; no match
        // yields null.
        return convInfoStore.findAgentConversationInfos(listOf(data.conversationId))
            .firstOrNull()
    }

    private fun syncConversation(data: Params): AgentConversationInfo? {
        // The re-read runs only after this call returns, so the second emission reflects what the
        // sync wrote.
        convInfoStore.syncAgentConversationInfos(listOf(data.conversationId))
        return fetchConversation(data)
    }

    override fun onResult(result: Result) {
        eventBus.networkBus.undoVoiceover.run {
            this.setData(result)
            this.fire()
        }
    }

    /**
     * 请求获取转单会话信息
     */
    fun requestChatRoomInfo(
        conversationId: Long,
        fetchType: ViewState,
        presenterId: Int
    ) {
        this.execute(Params(conversationId, fetchType, presenterId))
    }

    // ======== models ========

    class Params(
        val conversationId: Long,
        val fetchType: ViewState,
        val presenterId: Int
    ) : BaseMultiResultInteractor.MultiRequest(
        "SAToAgentGetChatRoomInfoInteractor",
        "SAToAgentGetChatRoomInfoInteractor",
        0,
        false
    )

    data class Result(
        val toUserId: Int,
        val toUserName: String,
        /**
         * 转单用户分流状态
         */
        val toUserDistributionStatus: AgentStatus?,
        // 是否跟当前发起转单的客服属于同个客服组
        val sameTeamAsCaller: Boolean,
        val presenterId: Int
    )
}
