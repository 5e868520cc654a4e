package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.util.NetworkEventBus

/**
 * Runs the full conversation sync of a sub-account login (the login processor's switch handler):
 * the store pages through all conversations until its new-to-old pass is done, posting each saved
 * page, then tells the chat server once per login that the client is ready.
 */
class ClearConversationsInteractor(
    eventBus: NetworkEventBus,
    private val conversationStore: SAConversationStore
) : DebouncedInteractor<SASyncAllConversationInteractor>(eventBus) {

    override fun doInBackground(data: SASyncAllConversationInteractor) {
        conversationStore.syncConversations()
    }
}

/** The request of [ClearConversationsInteractor], by its callers' name. */
class SASyncAllConversationInteractor : DebouncedInteractor.DebounceTask("SASyncAllConversationInteractor", "use_case", 0, false)
