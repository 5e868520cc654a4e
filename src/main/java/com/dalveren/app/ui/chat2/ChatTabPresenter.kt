/*
 * Drives the chat tab's badges by running badge interactors and passing the counts it is given to
 * the view. The event-bus registration is built when the presenter is constructed, registered in
 * onInit and unregistered in onDestroy. onBadgeEvent and refreshStatusBadge both rerun the status
 * red-dot interactor, and onStop runs the red-badge count interactor. updateChatTab picks between
 * a counted badge, a "new" badge or no badge.
 */
package com.dalveren.app.ui.chat2

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.friends.FriendsModule

class ChatTabPresenter(
    private val friendsStatusTabBadgeInteractor: FriendsStatusTabRedDotInteractor,
    private val getRedBadgeAmountInteractor: GetRedBadgeCountInteractor,
    private val friendsModule: FriendsModule
) : BasePresenter2<ChatTabView>() {

    /**
     * Built from this presenter at construction, so it exists before onInit registers it.
     */
    private val eventBus: EventBusRegistration = EventHandlerFactory.forChatTabPresenter(this)

    override fun onDestroy() {
        eventBus.unregister()
    }

    override fun onInit() {
        eventBus.register()
    }

    override fun onStop() {
        getRedBadgeAmountInteractor.execute()
    }

    fun updateChatBadge(totalBadge: Int) {
        view.setActionBarTab(totalBadge)
    }

    fun onBadgeEvent(active: Int) {
        friendsStatusTabBadgeInteractor.execute()
    }

    fun updateChatTab(statusRedDot: Int) {
        // A zero count falls back to the seen preference: if the tab has not been seen, the new
        // badge shows; otherwise the badge is hidden. A count such as 3 shows the badge with 3.
        if (statusRedDot == 0) {
            if (!friendsModule.isStatusChatTabSeenPref()) {
                view.showNewBadge()
            } else {
                view.hideStatusBadge()
            }
        } else {
            view.updateBadge(statusRedDot != 0, statusRedDot)
        }
    }

    fun refreshStatusBadge() {
        friendsStatusTabBadgeInteractor.execute()
    }
}
