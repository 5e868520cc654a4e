/*
 * Records an incoming activity notification and updates the badges. handleNotification stores the
 * activity id and creation time, then runs execute. onExecute skips the item when no id has been
 * set or when ActionRequiredDeleteCache declines it. Otherwise it increments the activity counter
 * and publishes badge info on notiActivityInfoChannel. That info is rebuilt from all counters and
 * stores and tagged with 3 as the folder type and the new activity count.
 */
package com.dalveren.app.domain.interactor.noti

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActivityIdStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache
import com.dalveren.app.data.viewmodel.noti.NotiFolderInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.Notification

class NewActivityArrivalInteractor constructor(
    dataEventBus: NetworkEventBus,
    private val actionIdListStore: ActionBoxProbeStore,
    private val actionRequiredCounter: ActionRequiredCounter,
    private val activityIdStore: ActivityIdStore,
    private val activityCounter: ActivityCounter,
    private val userInfo: UserInfo,
    private val actionRequiredDeleteCache: ActionRequiredDeleteCache
) : BaseInteractor(dataEventBus) {
    private var ctime: Int = 0

    /**
     * -1 means no notification has been handled yet, and onExecute returns early on it.
     */
    private var activityId: Long = -1L

    override fun onExecute() {
        // Both checks must pass before the counter changes. A declined activity leaves the counter
        // and the channel untouched.
        if (activityId == -1L ||
            !actionRequiredDeleteCache.shouldAddActivity(activityId, ctime)
        ) return
        activityCounter.incrementCount(activityId)
        // The count is read after incrementing, so it includes this activity.
        val notiNotificationInfo = NotiFolderInfo(3, activityCounter.getCount())
        val badgeInfo = NotiFolders.buildNotiBadgeInfo(
            actionRequiredCounter,
            activityCounter,
            actionIdListStore,
            activityIdStore,
            userInfo,
            notiNotificationInfo
        )
        eventBus.bus.notiActivityInfoChannel
            .let {
            it.setData(badgeInfo)
                it.send()
            }
    }

    fun handleNotification(notification: Notification) {
        // The value is overwritten on every call, so each execute sees only the most recent
        // notification.
        activityId = notification.activity_id.toLong()
        ctime =
            notification.ctime

        execute()
    }

    override fun getName(): String = "NewActivityArrivalInteractor"
}
