package com.dalveren.app.domain.interactor.friends

import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule

/**
 * Posts the red dots the chat action bar shows for the friends' contact list
 * (CHAT_ACTION_BAR_RED_DOT_AMOUNT): one while the contact list is on and its red dot is due.
 */
class GetRedBadgeCountInteractor(
    eventBus: NetworkEventBus,
    private val friendsModule: FriendsModule
) : BaseInteractor(eventBus) {

    override fun getName(): String = "GetRedBadgeCountInteractor"

    override fun onExecute() {
        eventBus.post("CHAT_ACTION_BAR_RED_DOT_AMOUNT", EventBusEvent(friendsModule.getRedBadgeAmount(false)))
    }
}
