package com.dalveren.app.util.datapoint.base.common

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.datapoint.model.EventSnapshot
import com.dalveren.shopeetracker.TrackerFactory
import org.androidannotations.api.BackgroundExecutor

/**
 * 同步管理， 上传数据，保存快照
 */
class SyncManager private constructor(builder: Builder) {

    private var userInfo: UserInfo? = ShopeeApplication.get().appComponent().loggedInUser()
    private var settingConfigStore: SettingConfigStore? = ShopeeApplication.get().appComponent().settingConfigStore()

    /**
     * 必填参数
     */
    private var tag: String
    private var content: DataContent
    private var successCallback: DataPointCallback
    private var trackerContent: TrackerContent

    /**
     * 可选参数
     */
    private var triggerSource: String = TriggerSource.BACKGROUND.value
    private var filter: DataPointFilter? = null

    private var timestamp = 0
    private var taskId: String? = null

    init {
        filter = builder.filter
        triggerSource = builder.triggerSource
        successCallback = builder.successCallback
        content = builder.content
        tag = builder.tag
        trackerContent = builder.trackerContent
        taskId = builder.taskId
    }

    /**
     * Returns false when there is no logged-in user or no config store, so nothing is reported.
     */
    private fun isEnabled(): Boolean {
        val currentUser = userInfo ?: return false
        val configStore = settingConfigStore ?: return false
        return configStore.isDataPointOn(currentUser.userId)
    }

    private fun reportToTracker() {
        val eventSnapshot = EventSnapshot()
        // only the part of the tracker content that matches the tag is reported
        when (tag) {
            DataPointType.DataPointKeys.highFrequencyTag -> eventSnapshot.highFrequency = trackerContent.highFrequency
            DataPointType.DataPointKeys.middleFrequencyTag -> eventSnapshot.middleFrequency = trackerContent.middleFrequency
            DataPointType.DataPointKeys.lowFrequencyTag -> eventSnapshot.lowFrequency = trackerContent.lowFrequency
            DataPointType.DataPointKeys.notificationTag -> eventSnapshot.notification = trackerContent.notification
            DataPointType.DataPointKeys.installedAppTag -> eventSnapshot.installedApp = trackerContent.installedApp
            DataPointType.DataPointKeys.permissionStatusTag -> eventSnapshot.permissionStatus = trackerContent.permissionStatusInfo
        }
        // A tag matching none of the keys still sends a snapshot, carrying only these identifiers.
        eventSnapshot.taskId = taskId
        eventSnapshot.clientId = triggerSource
        eventSnapshot.deviceId = content.deviceId
        eventSnapshot.advertisementId = content.clientId
        TrackerFactory.getDataPoint().track(eventSnapshot)

        // Reached only after the event is tracked, so the callback gets the time of a report that
        // was sent; a disabled or filtered sync never calls it.
        successCallback.onResult(timestamp)
        Logger2.log("SyncManager $tag logged to TrackerFactory")
    }

    private fun sync() {
        // if inner setting is OFF, return directly
        if (!isEnabled()) {
            return
        }

        // Taken before the filter check so the filter and the success callback see the same time.
        timestamp = BBTimeHelper.currentTime()

        // With no filter, every enabled sync is reported.
        filter?.let {
            if (!it.isAllowed(timestamp)) {
                Logger2.log("SyncManager %s", "$tag Filter conditions not met, source $triggerSource")
                return
            }
        }

        Logger2.log("SyncManager source: %s, tag: %s, content:%s", triggerSource, tag, content.toString())

        reportToTracker()
    }

    class Builder constructor(val tag: String) {

        fun setContent(dataContent: DataContent): Builder {
            content = dataContent
            return this
        }

        fun setFilter(filter: DataPointFilter): Builder {
            this.filter = filter
            return this
        }

        fun setSuccessCallback(callBack: DataPointCallback): Builder {
            successCallback = callBack
            return this
        }

        fun setTaskId(taskId: String): Builder {
            this.taskId = taskId
            return this
        }

        fun withTrackerContent(trackerContent: TrackerContent): Builder {
            this.trackerContent = trackerContent
            return this
        }

        fun setTriggerSource(triggerSource: String): Builder {
            this.triggerSource = triggerSource
            return this
        }

        lateinit var successCallback: DataPointCallback
            private set
        lateinit var content: DataContent
            private set
        lateinit var trackerContent: TrackerContent
        var filter: DataPointFilter? = null
            private set

        var triggerSource: String = TriggerSource.BACKGROUND.value
            private set

        var taskId: String? = null
            private set

        /**
         * Runs the sync on a background thread only when tracker content was set; otherwise build
         * does nothing and no callback fires. Content and the success callback must also be set,
         * or copying them into SyncManager throws on that thread.
         */
        fun build() {
            if (::trackerContent.isInitialized) {
                BackgroundExecutor.execute(Runnable { SyncManager(this).sync() })
            }
        }
    }
}
