/*
 * Builds badge counts for each notification folder and publishes them on the event bus's
 * notiFolderInfoChannel. onExecute runs through BaseInteractor's execute. It passes both counters
 * and both id stores to NotiFolders.buildBadgeCounts and wraps the result in FolderNotiBadgeInfo.
 * It takes no input of its own, so each run reflects whatever the counters and stores hold at that
 * moment.
 */
package com.dalveren.app.domain.interactor.noti

import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActivityIdStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.util.NetworkEventBus

class GetNotiFoldersUnreadCountInteractor constructor(
    dataEventBus: NetworkEventBus,
    private val actionIdListStore: ActionBoxProbeStore,
    private val actionRequiredCounter: ActionRequiredCounter,
    private val activityIdStore: ActivityIdStore,
    private val activityCounter: ActivityCounter
) : BaseInteractor(dataEventBus) {
    override fun onExecute() {
        val badgeInfo =
            FolderNotiBadgeInfo(
                NotiFolders.buildBadgeCounts(
                    actionsCounter = actionRequiredCounter,
                    activityCounter = activityCounter,
                    actionIdStore = actionIdListStore,
                    activityIdStore = activityIdStore
                )
            )
        // The data is set before send, so the send carries the badge info built in this run.
        eventBus.bus.notiFolderInfoChannel.let {
            it.setData(badgeInfo)
            it.send()
        }
    }

    override fun getName(): String = "GetNotiFoldersUnreadCountInteractor"
}
