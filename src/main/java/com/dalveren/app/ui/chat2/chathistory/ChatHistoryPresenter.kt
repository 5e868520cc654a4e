/*
 * Loads chat history through GetChatHistoryInteractor for one target user and a stored set of
 * message ids, then pushes the results to the attached ChatHistoryView. setHistoryData must run
 * before any load call, because every fetch passes the stored ids and toUserId. Each request is
 * tagged with this presenter's hashCode, and onHistoryLoaded drops results that carry any other
 * id. The event bus registration is registered in onInit and unregistered in onDestroy.
 */
package com.dalveren.app.ui.chat2.chathistory

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.domain.interactor.GetChatHistoryInteractor
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.base.BasePresenter2

class ChatHistoryPresenter(
    mGetChatHistoryInteractor: GetChatHistoryInteractor
) : BasePresenter2<ChatHistoryView>() {

    private val chatHistoryInteractor: GetChatHistoryInteractor = mGetChatHistoryInteractor
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forChatHistoryPresenter(this)
    private val historyMessageIds= mutableListOf<Long>()
    private var toUserId = 0

    fun setHistoryData(
        history: List<Long>,
        chatId: Int
    ) {
        // Clearing first makes each call replace the ids instead of adding to them, and copying
        // means later changes to the caller's list are not seen.
        historyMessageIds.clear()
        historyMessageIds.addAll(history)
        toUserId = chatId
    }

    fun loadInitialHistory() {
        fetchHistory(hashCode(), true)
        sendReadRequest()
    }

    fun loadMoreHistory() {
        fetchHistory(hashCode(), false)
    }

    fun loadOlderHistory() {
        fetchHistory(hashCode(), false)
    }

    fun loadNewerHistory() {
        fetchHistory(hashCode(), true)
    }

    fun refreshOlderHistory() {
        fetchHistory(hashCode(), false)
    }

    /**
     * newer is true for the initial and newer loads, and false for the more, older and
     * refresh-older loads.
     */
    private fun fetchHistory(requestId: Int, newer: Boolean) {
        chatHistoryInteractor.start(requestId, historyMessageIds, toUserId, newer)
    }

    private fun sendReadRequest() {
        GetChatMsgRequest().setMsgIds(historyMessageIds)
    }

    fun onHistoryLoaded(data: GetChatHistoryInteractor.Result) {
        if (hashCode() != data.requestId) {
            return
        }
        view.showMessages(data.messages)
    }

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

}
