/*
 * Passes a chat counter to the friends module: setChatCounter stores the number and calls
 * execute(), and onExecute forwards it.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule

class UpdateChatCounterInteractor(
    dataEventBus: NetworkEventBus,
    private val friendsModule: FriendsModule
) : BaseInteractor(dataEventBus) {

    /**
     * Stays null until setChatCounter is called, and onExecute skips the update while it is null.
     * The last value set is kept for later runs.
     */
    private var chatCounter: Int? = null

    override fun onExecute() {
        chatCounter?.let {
            friendsModule.updateChatCounter(it)
        }
    }

    fun setChatCounter(chatCounter: Int) {
        this.chatCounter = chatCounter
        execute()
    }

    override fun getName(): String {
        return "UpdateChatCounterInteractor"
    }
}
