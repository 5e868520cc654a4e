/*
 * Rebuilds the overall notification badge info and publishes it on unreadCountChannel. The info
 * comes from both counters, both id stores and the user info. It takes no input of its own, so
 * each execute call reflects the current state. Unlike the arrival interactors, it passes no
 * NotiFolderInfo to NotiFolders.buildNotiBadgeInfo.
 */
package com.dalveren.app.domain.interactor.noti

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActivityIdStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.util.NetworkEventBus

class GetNotiUnreadCountInteractor(
    dataEventBus: NetworkEventBus,
    private val actionIdListStore: ActionBoxProbeStore,
    private val actionRequiredCounter: ActionRequiredCounter,
    private val activityIdStore: ActivityIdStore,
    private val activityCounter: ActivityCounter,
    private val userInfo: UserInfo
) : BaseInteractor(dataEventBus) {

    override fun onExecute() {
        val badgeInfo = NotiFolders.buildNotiBadgeInfo(
            actionRequiredCounter,
            activityCounter,
            actionIdListStore,
            activityIdStore,
            userInfo
        )
        // The data is set before send, so subscribers receive the info built in this run.
        eventBus.bus.unreadCountChannel
            .let {
                it.setData(badgeInfo)
                it.send()
            }
    }

    override fun getName(): String = "GetNotiUnreadCountInteractor"
}
