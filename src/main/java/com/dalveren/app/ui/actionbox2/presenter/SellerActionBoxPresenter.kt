/*
 * Seller side of the action box. A reload runs only the seller probe, and read-all walks the
 * seller folder list. Refresh completion and tab badge labels reach the view only when it is an
 * ActionBoxWithHeaderView. Its own event handler follows the base presenter's bus and is
 * registered and unregistered after each base call.
 */
package com.dalveren.app.ui.actionbox2.presenter

import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.ui.actionbox2.view.ActionBoxWithHeaderView

class SellerActionBoxPresenter(
    private val probeInteractor: SellerActionProbeInteractor,
    actionRequiredCounter: ActionRequiredCounter,
    getActionRequiredInteractor: GetActionRequiredInteractor,
    getChildActionRequiredInteractor: GetChildActionRequiredInteractor,
    getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor,
    getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : ActionBoxPresenter(actionRequiredCounter, getActionRequiredInteractor, getChildActionRequiredInteractor, getNotiUnreadCountInteractor, getNotiFoldersUnreadCountInteractor) {

    /**
     * Bound to this presenter; register and registerUI need matching unregister and unregisterUI
     * calls.
     */
    private val eventHandler = EventHandler.get(this)

    override fun registerEventBus() {
        super.registerEventBus()
        eventHandler.register()
    }

    override fun registerEventBusUI() {
        super.registerEventBusUI()
        eventHandler.registerUI()
    }

    override fun unregisterEventBus() {
        super.unregisterEventBus()
        eventHandler.unregister()
    }

    override fun unregisterEventBusUI() {
        super.unregisterEventBusUI()
        eventHandler.unregisterUI()
    }

    override fun reloadData() {
        // There is no activity list refresh here, unlike in the buyer presenter.
        probeInteractor.probe()
    }

    override fun markFoldersRead() {
        // Each folder gets its own read-all request, so an empty list does nothing.
        for (item in NotiFolders.getSellerFolderList()) {
            item.requestReadAll()
        }
    }

    fun onRefreshComplete() {
        val view = view
        // Any other view type gets no dialog.
        if (view is ActionBoxWithHeaderView) {
            view.showReadAllDialog()
        }
    }

    fun updateTabBadges(map: Map<Int, String>) {
        for ((type, label) in map) {
            // Labels are applied per entry, keyed by category type. If the view is not an
            // ActionBoxWithHeaderView, the whole map is dropped.
            val view = view
            if (view is ActionBoxWithHeaderView) {
                view.setCategoryText(type, label)
            }
        }
    }
}
