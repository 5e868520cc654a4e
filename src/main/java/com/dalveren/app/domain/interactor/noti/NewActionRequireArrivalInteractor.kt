/*
 * Records an incoming action notification and updates the badges. handleNotification copies the
 * category, action id, group id and creation time into fields, then calls execute, whose onExecute
 * reads those fields. onExecute adds the item only if ActionRequiredDeleteCache accepts it. It
 * then marks the probe store, bumps the counter under the group or action key, and announces the
 * (groupId, notiType) pair. Finally it publishes rebuilt badge info, carrying that category's new
 * count, on unreadCountChannel2.
 */
package com.dalveren.app.domain.interactor.noti

import android.util.Pair
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActivityIdStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache
import com.dalveren.app.data.viewmodel.noti.NotiFolderInfo
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ext.getActionCategory
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.Notification

class NewActionRequireArrivalInteractor constructor(
    dataEventBus: NetworkEventBus,
    private val actionIdListStore: ActionBoxProbeStore,
    private val actionRequiredCounter: ActionRequiredCounter,
    private val activityIdStore: ActivityIdStore,
    private val activityCounter: ActivityCounter,
    private val userInfo: UserInfo,
    private val actionRequiredDeleteCache: ActionRequiredDeleteCache
) : BaseInteractor(dataEventBus) {
    /**
     * These fields are filled by handleNotification just before execute. When a category is
     * rejected, only notiType is overwritten and the rest keep the previous notification's values.
     */
    private var actionId: Long = 0
    private var notiType: Int = 0
    private var groupId: Long = 0
    private var countKey: Long = 0
    private var ctime: Int = 0

    override fun onExecute() {
        // A non-positive groupId is passed as null. For example, groupId 0, actionId 42 and ctime
        // 5 ask the cache about (42, null, 5); if it declines, no store, counter or channel is
        // touched.
        if (!actionRequiredDeleteCache.shouldAddAr(actionId, if (groupId > 0) groupId else null, ctime)) return
        actionIdListStore.setProbe(notiType, actionId)
        actionRequiredCounter.incrementCount(countKey, notiType)
        eventBus.bus.newActionrequireRecord
            .let {
                it.setData(Pair(groupId, notiType))
                it.send()
            }
        // The count is read after incrementing, so the folder info carries the new total for this
        // category.
        val notiNotificationInfo = NotiFolderInfo(notiType, actionRequiredCounter.getCount(notiType))
        val badgeInfo = NotiFolders.buildNotiBadgeInfo(
            actionRequiredCounter,
            activityCounter,
            actionIdListStore,
            activityIdStore,
            userInfo, notiNotificationInfo
        )
        eventBus.bus.unreadCountChannel2
            .let {
                it.setData(badgeInfo)
                it.send()
            }
    }

    fun handleNotification(notification: Notification) {
        notiType = notification.getActionCategory()

        // Categories that are not folder types stop here, before the ids are overwritten and
        // before execute runs.
        if (!NotiFolders.containsFolderType(notiType)) return
        actionId = DataMapper.unboxLong(notification.action_id)
        groupId =
            DataMapper.unboxLong(notification.groupid)
        // grouped notifications are counted under their group id
        countKey = if (groupId <= 0) actionId else groupId
        ctime = notification.ctime
        execute()
    }

    override fun getName(): String = "NewActionRequireArrivalInteractor"
}
