/*
 * Buyer side of the action box. A reload runs the buyer probe and refreshes the activity list, and
 * read-all walks the buyer notification folders. The remaining methods push counts, labels and the
 * latest activity text into the view, but only when it is an ActionBoxWithHeaderView. Its own
 * event handler is registered and unregistered after each matching call on the base presenter's
 * bus, so the two subscriptions start and stop together.
 */
package com.dalveren.app.ui.actionbox2.presenter

import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityItemInfo
import com.dalveren.app.domain.interactor.ActivityInteractor2
import com.dalveren.app.domain.interactor.BuyerActionProbeInteractor
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.ui.actionbox2.view.ActionBoxWithHeaderView
import com.dalveren.app.util.ListUtils

class BuyerActionBoxPresenter(
    private val probeInteractor: BuyerActionProbeInteractor,
    private val activityListInteractor: ActivityInteractor2,
    actionRequiredCounter: ActionRequiredCounter,
    getActionRequiredInteractor: GetActionRequiredInteractor,
    getChildActionRequiredInteractor: GetChildActionRequiredInteractor,
    getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor,
    getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : ActionBoxPresenter(actionRequiredCounter, getActionRequiredInteractor, getChildActionRequiredInteractor, getNotiUnreadCountInteractor, getNotiFoldersUnreadCountInteractor) {

    /**
     * One handler bound to this presenter and shared by the four register and unregister
     * overrides; each register call needs its matching unregister.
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
        // Both requests are started in turn on every reload, whereas the seller presenter only
        // probes.
        probeInteractor.probe()
        activityListInteractor.refresh()
    }

    override fun markFoldersRead() {
        for (item in NotiFolders.getBuyerFolders()) {
            item.requestReadAll()
        }
    }

    fun showActivityMessage(activityList: List<ActivityItemInfo>) {
        val view = view
        // A null or empty list leaves the view unchanged; otherwise only the first item's content
        // is shown, in category 3.
        if (!ListUtils.isNullOrEmpty(activityList)) {
            val builder = activityList[0].content
            if (view is ActionBoxWithHeaderView) {
                view.setCategoryText(3, builder)
            }
        }
    }

    fun onCountUpdated(count: Int) {
        // Only -1 triggers a reload; any other count is ignored.
        if (count == -1) {
            reloadData()
        }
    }

    fun onRefreshComplete() {
        val view = view
        if (view is ActionBoxWithHeaderView) {
            view.showReadAllDialog()
        }
    }

    fun updateTabBadges(map: Map<Int, String>) {
        for ((type, label) in map) {
            // The view is read again for each entry, and if it is not an ActionBoxWithHeaderView
            // every entry is skipped. Example: a map of 1 to "5" sets category 1's text to "5".
            val view = view
            if (view is ActionBoxWithHeaderView) {
                view.setCategoryText(type, label)
            }
        }
    }
}
