package com.dalveren.app.domain.interactor.friends

import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule

/**
 * Posts the friends' unread status count kept by the friends module (CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE),
 * from which the chat tab shows the number, or its "new" badge while the count is zero and the
 * status tab was not seen yet.
 */
class FriendsStatusTabRedDotInteractor(
    eventBus: NetworkEventBus,
    private val friendsModule: FriendsModule
) : BaseInteractor(eventBus) {

    override fun getName(): String = "FriendsStatusTabRedDotInteractor"

    override fun onExecute() {
        eventBus.post("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", EventBusEvent(friendsModule.getUnreadStatusCountPref()))
    }
}
