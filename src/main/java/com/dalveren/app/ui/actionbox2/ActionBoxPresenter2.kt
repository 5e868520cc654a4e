package com.dalveren.app.ui.actionbox2

import android.util.Pair
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.domain.interactor.BuyerActionProbeInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.ui.actionbox2.view.NotificationView

/**
 * Presenter for the notification box. Refreshes go through the probe and the two unread-count
 * interactors.
 */
class ActionBoxPresenter2(private val probeInteractor: BuyerActionProbeInteractor, private val getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor, private val getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor) : com.dalveren.app.ui.actionbox2.presenter.ActionBoxPresenter2() {

    /**
     * One registration for this presenter, registered in onInit and unregistered in onDestroy.
     */
    private val eventHandler: EventBusRegistration = EventHandler.get(this)

    override fun onInit() {
        this.eventHandler.register()
    }

    override fun onStart() {
        this.eventHandler.unregisterUI()
    }

    override fun onStop() {
        this.eventHandler.registerUI()
    }

    override fun onDestroy() {
        this.eventHandler.unregister()
    }

    /**
     * Runs both the total unread count and the per-folder counts, so both badges update.
     */
    private fun refreshUnreadCounts() {
        getNotiUnreadCountInteractor.execute()
        getNotiFoldersUnreadCountInteractor.execute()
    }

    private fun probe(showLoading: Boolean) {
        probeInteractor.probe()
    }

    fun onRetry() {
        refreshActionBox()
    }

    /**
     * A refresh marks every buyer folder read as well as reloading.
     */
    fun onRefresh() {
        markAllRead()
    }

    override fun onLoadMore(lastFeedId: Int) {
    }

    fun onReload() {
        refreshActionBox()
    }

    override fun loadActionChildren(pageNumber: Long, actionId: Long) {
    }

    override fun loadFolderContent(folderId: Long) {
    }

    override fun setActionExpanded(actionInfo: ActionContentInfo?, expanded: Boolean) {
    }

    fun onTabChanged(tab: Int) {
    }

    fun onScrolledToEnd() {
    }

    override fun refreshActionBox() {
        probe(false)
    }

    override fun updateUnreadCount(count: Int) {
        refreshUnreadCounts()
    }

    /**
     * The read-all confirmation: both counts are asked again and the box probed.
     */
    override fun refreshCounter() {
        refreshUnreadCounts()
        refreshActionBox()
    }

    /**
     * Order: queue a read-all for each buyer folder, then refresh counts and probe, then clear the
     * list locally. Seller folders are not marked. The view must be an ActionBoxView.
     */
    override fun markAllRead() {
        val buyerFolders = NotiFolders.getBuyerFolders()

        for (folder in buyerFolders) {
            folder.requestReadAll()
        }

        refreshUnreadCounts()
        refreshActionBox()

        (view as ActionBoxView).setData(emptyList())
    }

    fun updateBadgeInfo(notiBadgeInfo: NotiBadgeInfo) {
        // Other view types ignore badge updates.
        if (view is NotificationView) {
            (view as NotificationView).updateNotiBadge(notiBadgeInfo)
        }
    }

    fun updateFolderBadge(info: FolderNotiBadgeInfo?) {
        if (view is NotificationView) {
            (view as NotificationView).updateFolderBadge(info!!)
        }
    }

    fun onUnreadCountChanged(data: Pair<Long, Int>) {
        markAllRead()
    }

    /**
     * Sets every folder count first, then one refreshCounts redraws them all. Nothing happens
     * unless the view is a NotificationView.
     */
    fun updateCounts(counts: Map<Int, String>) {
        for ((key, value) in counts) {
            if (view is NotificationView) {
                (view as NotificationView).setFolderCount(key, value)
            }
        }

        if (view is NotificationView) {
            (view as NotificationView).refreshCounts()
        }

    }
}
