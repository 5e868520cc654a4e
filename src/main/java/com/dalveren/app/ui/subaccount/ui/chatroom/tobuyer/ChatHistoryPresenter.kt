/*
 * Loads history messages for one business id and a list of message ids through the interactor, and
 * passes loaded results to the attached view. Each request carries this presenter's hash code. The
 * load event is matched against that code, so results meant for other presenters are ignored.
 * Event handling is registered in onInit and unregistered in onDestroy.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessagesParams
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerChatMessageInteractor

class ChatHistoryPresenter(
    private val interactor: ToBuyerChatMessageInteractor
) : BasePresenter2<ChatHistoryView>() {

    private var bizId: Int = 0
    private val historyMessageIds = mutableListOf<Long>()
    private val eventHandler = EventHandlerFactory.forToBuyerChatHistoryPresenter(this)

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    private fun requestHistory(presenterId: Int, forceRefresh: Boolean) {
        interactor.fetchMessages(presenterId, bizId, historyMessageIds, forceRefresh)
    }

    /**
     * fetchHistory, reloadHistory and refreshHistory all send the same non-forced request; only
     * forceRefreshHistory passes true.
     */
    fun fetchHistory() {
        requestHistory(hashCode(), false)
    }

    fun forceRefreshHistory() {
        requestHistory(hashCode(), true)
    }

    fun reloadHistory() {
        requestHistory(hashCode(), false)
    }

    fun refreshHistory() {
        requestHistory(hashCode(), false)
    }

    fun onHistoryLoaded(event: ChatMessagesParams) {
        if (hashCode() != event.presenterId) {
            return
        }
        view.updateMessages(event.messages)
    }

    /**
     * Replaces the ids rather than appending to them. It must run before a request, since
     * requestHistory reads both fields.
     */
    fun setHistoryArgs(newBizId: Int, ids: List<Long>) {
        historyMessageIds.clear()
        historyMessageIds.addAll(ids)
        bizId = newBizId
    }

    fun onSubAccountChanged(data: SAChatMessageSavedData) {
        forceRefreshHistory()
    }

}
