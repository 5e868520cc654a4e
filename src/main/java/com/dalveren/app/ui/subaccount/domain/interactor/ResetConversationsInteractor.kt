package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.util.NetworkEventBus

/**
 * Pulls the agent's conversations changed since the last sync cursor (the chat list's refresh,
 * a sub-account login, or a message for a conversation not stored yet). The store saves them and
 * posts the saved rows; a request made while a sync runs is ignored by the store.
 */
class ResetConversationsInteractor(
    eventBus: NetworkEventBus,
    private val conversationStore: SAConversationStore
) : DebouncedInteractor<ResetConversationsInteractor.ResetRequest>(eventBus) {

    override fun doInBackground(data: ResetRequest) {
        conversationStore.syncLatestConversations()
    }

    fun requestReset() {
        submit(ResetRequest())
    }

    class ResetRequest : DebouncedInteractor.DebounceTask("SASyncLatestConversationInteractor", "use_case", 0, false)
}
