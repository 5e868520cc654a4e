/*
 * Finds the private chat with a given user in the chat store and publishes the pair of user id and
 * chat id on the chat id channel. setToUserId stores the target and triggers the run.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.data.store.PChatStore

/**
 * get p chat id for a user from the p chat store
 */
class GetPChatIdInteractor(dataEventBus: NetworkEventBus, pChatStore: PChatStore) : BaseInteractor(dataEventBus) {
    private var toUserId = 0
    private val pChatStore: PChatStore

    /**
     * Carrying toUserId lets a listener match the chat id to the user it asked about.
     */
    data class GetChatIdResponse(val toUserId: Int, val pChatId: Long)

    override fun getName(): String {
        return "GetPChatIdInteractor"
    }

    override fun onExecute() {
        val chat = pChatStore.getChatByUserId(toUserId)
        // When no chat exists for the user, nothing is published.
        if (chat != null) {
            val bus = eventBus.networkBus.pChatIdChannel
            bus.put(GetChatIdResponse(toUserId, chat.pChatId))
            bus.send()
        }
    }

    fun setToUserId(toUserId: Int) {
        this.toUserId = toUserId
        execute()
    }

    /**
     * The constructor argument is assigned here to the non-null field declared above, before any
     * run can read it.
     */
    init {
        this.pChatStore = pChatStore
    }
}
