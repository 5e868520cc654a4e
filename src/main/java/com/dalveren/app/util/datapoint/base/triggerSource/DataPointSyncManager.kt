package com.dalveren.app.util.datapoint.base.triggerSource

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.common.CategoryType
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.app.util.datapoint.base.common.SyncManager
import com.dalveren.app.util.datapoint.deviceinfo.payload.HighFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.InstalledAppsReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.LowFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.MiddleFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.PermissionReporter
import com.dalveren.app.util.datapoint.location.DataPointLocationCollector
import com.dalveren.app.util.datapoint.module.DeviceInfoRequest
import com.dalveren.app.util.datapoint.notification.NotificationDataPoint

import org.androidannotations.api.BackgroundExecutor

/**
 * Request-driven sync. No builder here sets BackgroundExecutor filter, and dataPointStore is never read or written,
 * so these sends don't use or move the baselines of BackgroundDataPointCollector.
 */
class DataPointSyncManager {
    private fun syncHighFrequency(deviceInfoRequest: DeviceInfoRequest) {
        val payloadCollector = HighFrequencyReporter()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.highFrequency()).apply {
            // The task id ties this send to the request. The success callback reports it back with
            // the category so the listener can match each result to its request.
            setTaskId(deviceInfoRequest.taskId)
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = deviceInfoRequest.triggerSource
                    )
                )
            )
            setTriggerSource(deviceInfoRequest.triggerSource)
            withTrackerContent(payloadCollector.buildTrackerContent())
            // The listener is called only from the success callback, so a failed send reports
            // nothing to it.
            setSuccessCallback {
                Logger2.debug("SyncManager Sent HF info")
                deviceInfoRequest.eventListener.onCategoryEvent(CategoryType.HF, deviceInfoRequest.taskId)
            }
        }
        builder.build()
    }

    private fun syncInstalledApps(deviceInfoRequest: DeviceInfoRequest) {
        val payloadCollector = InstalledAppsReporter()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.installedApps()).apply {
            setTaskId(deviceInfoRequest.taskId)
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = deviceInfoRequest.triggerSource
                    )
                )
            )
            setTriggerSource(deviceInfoRequest.triggerSource)
            withTrackerContent(payloadCollector.buildTrackerContent())
            setSuccessCallback {
                Logger2.debug("SyncManager Sent IA info")
                deviceInfoRequest.eventListener.onCategoryEvent(CategoryType.IA, deviceInfoRequest.taskId)
            }
        }
        builder.build()
    }

    private fun syncLowFrequency(deviceInfoRequest: DeviceInfoRequest) {
        val payloadCollector = LowFrequencyReporter()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.lowFrequency()).apply {
            setTaskId(deviceInfoRequest.taskId)
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = deviceInfoRequest.triggerSource
                    )
                )
            )
            setTriggerSource(deviceInfoRequest.triggerSource)
            withTrackerContent(payloadCollector.buildTrackerContent())
            setSuccessCallback {
                Logger2.debug("SyncManager Sent LF info")
                deviceInfoRequest.eventListener.onCategoryEvent(CategoryType.LF, deviceInfoRequest.taskId)
            }
        }
        builder.build()
    }

    private fun syncLocation(deviceInfoRequest: DeviceInfoRequest) {
        // Exceptions thrown by this call are printed and dropped, so syncAll goes on to
        // syncPermissionStatus.
        try {
            BackgroundExecutor.execute {
                val locationCollector = DataPointLocationCollector()
                // The location collector takes the task id through its tag rather than through a
                // SyncManager.Builder.
                locationCollector.setTag(deviceInfoRequest.taskId)
                // The filter always passes, so a requested location sync ignores the elapsed-time
                // gap used in the background path.
                locationCollector.startSync(
                        ShopeeApplication.get(),
                        triggerSource = deviceInfoRequest.triggerSource,
                        dataPointFilter =  {
                            true
                        },
                        dataPointCallback =  {
                            Logger2.debug("SyncManager Sent location info")
                            deviceInfoRequest.eventListener.onCategoryEvent(CategoryType.LOCATION, deviceInfoRequest.taskId)
                        }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun syncMarketing(deviceInfoRequest: DeviceInfoRequest) {
        val payloadCollector = MiddleFrequencyReporter()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.middleFrequency()).apply {
            setTaskId(deviceInfoRequest.taskId)
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = deviceInfoRequest.triggerSource
                    )
                )
            )
            setTriggerSource(deviceInfoRequest.triggerSource)
            withTrackerContent(payloadCollector.buildTrackerContent())
            setSuccessCallback {
                Logger2.debug("SyncManager Sent MF info")
                deviceInfoRequest.eventListener.onCategoryEvent(CategoryType.MF, deviceInfoRequest.taskId)
            }
        }
        builder.build()
    }

    private fun syncNotification(deviceInfoRequest: DeviceInfoRequest) {
        val payloadCollector = NotificationDataPoint()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.notification()).apply {
            setTaskId(deviceInfoRequest.taskId)
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = deviceInfoRequest.triggerSource
                    )
                )
            )
            setTriggerSource(deviceInfoRequest.triggerSource)
            withTrackerContent(payloadCollector.buildTrackerContent())
            setSuccessCallback {
                Logger2.debug("SyncManager Sent notification info")
                deviceInfoRequest.eventListener.onCategoryEvent(CategoryType.NOTIFICATION, deviceInfoRequest.taskId)
            }
        }
        builder.build()
    }

    private fun syncPermissionStatus(deviceInfoRequest: DeviceInfoRequest) {
        val context = ShopeeApplication.getApplication()
        // The store is fetched on each call here, while BackgroundDataPointCollector keeps it in a
        // field.
        val permissionStore = ShopeeApplication.get().component.permissionStore()
        val payloadCollector = PermissionReporter(context, permissionStore)

        val builder = SyncManager.Builder(DataPointType.DataPointKeys.permissionStatus()).apply {
            setTaskId(deviceInfoRequest.taskId)
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(),
                        triggerSource = deviceInfoRequest.triggerSource
                    )
                )
            )
            setTriggerSource(deviceInfoRequest.triggerSource)
            withTrackerContent(payloadCollector.buildTrackerContent())
            setSuccessCallback {
                Logger2.debug("SyncManager Sent Permission Status info")
                deviceInfoRequest.eventListener.onCategoryEvent(CategoryType.PERMISSION_STATUS, deviceInfoRequest.taskId)
            }
        }
        builder.build()
    }

    /**
     * Runs all seven categories in the order listed. Only syncLocation guards its own exceptions,
     * so a throw from an earlier step skips the steps after it.
     */
    private fun syncAll(deviceInfoRequest: DeviceInfoRequest) {
        syncHighFrequency(deviceInfoRequest)
        syncLowFrequency(deviceInfoRequest)
        syncInstalledApps(deviceInfoRequest)
        syncNotification(deviceInfoRequest)
        syncMarketing(deviceInfoRequest)
        syncLocation(deviceInfoRequest)
        syncPermissionStatus(deviceInfoRequest)
    }

    fun sync(request: DeviceInfoRequest) {
        request.run {
            // Null and empty categories both mean "sync everything".
            if (categories.isNullOrEmpty()) {
                syncAll(request)
            } else {
                // Each entry is compared with the CategoryType values. An entry matching none of
                // them is skipped without error. Each match starts its own sync with its own
                // success callback.
                categories.toSet().forEach {
                    if (it == CategoryType.HF.value) {
                        syncHighFrequency(request)
                    } else if (it == CategoryType.LF.value) {
                        syncLowFrequency(request)
                    } else if (it == CategoryType.IA.value) {
                        syncInstalledApps(request)
                    } else if (it == CategoryType.NOTIFICATION.value) {
                        syncNotification(request)
                    } else if (it == CategoryType.MF.value) {
                        syncMarketing(request)
                    } else if (it == CategoryType.LOCATION.value) {
                        syncLocation(request)
                    } else if (it == CategoryType.PERMISSION_STATUS.value) {
                        syncPermissionStatus(request)
                    }
                }
            }
        }
    }
}
