/*
 * Adds a reload step after load end, group updates and refresh, and a folder read-all step after
 * the counter refresh, to the base action-box presenter. Subclasses supply both steps through
 * reloadData and markFoldersRead. Each override runs the base behaviour first, so the base state
 * is current before the subclass acts.
 */
package com.dalveren.app.ui.actionbox2.presenter

import android.util.Pair
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor

abstract class ActionBoxPresenter(
    actionRequiredCounter: ActionRequiredCounter,
    getActionRequiredInteractor: GetActionRequiredInteractor,
    getChildActionRequiredInteractor: GetChildActionRequiredInteractor,
    getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor,
    getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : com.dalveren.app.ui.actionbox2.ActionBoxPresenter(actionRequiredCounter, getActionRequiredInteractor, getChildActionRequiredInteractor, getNotiUnreadCountInteractor, getNotiFoldersUnreadCountInteractor) {
    override fun onLoadEnd() {
        super.onLoadEnd()
        reloadData()
    }

    override fun onGroupUpdated(group: Pair<Long, Int>?) {
        super.onGroupUpdated(group)
        reloadData()
    }

    /**
     * The read-all confirmation also marks the subclass's folders read.
     */
    override fun refreshCounter() {
        super.refreshCounter()
        // Runs after super, so folders are marked read only once the base refresh has run.
        markFoldersRead()
    }

    // No-op: the base implementation is skipped here.
    override fun clearActionCounter() {
    }

    override fun onRefresh() {
        super.onRefresh()
        reloadData()
    }

    /**
     * Runs after the base handler in each of onLoadEnd, onGroupUpdated and onRefresh.
     */
    abstract fun reloadData()
    abstract fun markFoldersRead()
}
