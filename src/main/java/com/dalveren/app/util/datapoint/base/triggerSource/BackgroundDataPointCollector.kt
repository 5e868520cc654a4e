package com.dalveren.app.util.datapoint.base.triggerSource

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.app.util.datapoint.base.common.SyncManager
import com.dalveren.app.util.datapoint.base.common.TriggerSource
import com.dalveren.app.util.datapoint.deviceinfo.payload.HighFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.LowFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.MiddleFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.PermissionReporter
import com.dalveren.app.util.datapoint.location.DataPointLocationCollector
import org.androidannotations.api.BackgroundExecutor

/**
 * Both stores are resolved on first access of this object, so ShopeeApplication and its component
 * must be ready before collectAll is first called.
 */
object BackgroundDataPointCollector {
    private val dataPointStore = ShopeeApplication.get().component.dataPointStore()
    private val permissionStore = ShopeeApplication.get().component.permissionStore()

    private fun collectHighFrequency() {
        val payloadCollector = HighFrequencyReporter()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.highFrequency()).apply {
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = TriggerSource.BACKGROUND.value
                    )
                )
            )
            setTriggerSource(TriggerSource.BACKGROUND.value)
            withTrackerContent(payloadCollector.buildTrackerContent())
            // Sends only when at least 7200 units of the filter's time value have passed since
            // hfTimestamp; the success callback stores its value as the new baseline.
            setFilter { currTimeInMills ->
                currTimeInMills - dataPointStore.hfTimestamp >= 7200
            }
            setSuccessCallback {
                dataPointStore.hfTimestamp = it
            }
        }
        builder.build()
    }

    private fun collectLowFrequency() {
        val payloadCollector = LowFrequencyReporter()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.lowFrequency()).apply {
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = TriggerSource.BACKGROUND.value
                    )
                )
            )
            setTriggerSource(TriggerSource.BACKGROUND.value)
            withTrackerContent(payloadCollector.buildTrackerContent())
            // Same gap rule as the high-frequency data point, but with a gap of 86400 and
            // deviceTimestamp as the baseline.
            setFilter { currTimeInMills ->
                currTimeInMills - dataPointStore.deviceTimestamp >= 86400
            }
            // Timestamp and hash advance together, and only on success. After a failed send the
            // baseline is unchanged, so the next call passes the filter again.
            setSuccessCallback {
                dataPointStore.deviceTimestamp = it
                dataPointStore.deviceHash = payloadCollector.getHash()
            }
        }
        builder.build()
    }

    private fun collectMarketing() {
        val payloadCollector = MiddleFrequencyReporter()
        val builder = SyncManager.Builder(DataPointType.DataPointKeys.middleFrequency()).apply {
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = TriggerSource.BACKGROUND.value
                    )
                )
            )
            setTriggerSource(TriggerSource.BACKGROUND.value)
            withTrackerContent(payloadCollector.buildTrackerContent())
            setFilter { currTimeInMills ->
                currTimeInMills - dataPointStore.mfTimestamp >= 86400
            }
            setSuccessCallback {
                dataPointStore.mfTimestamp = it
                dataPointStore.mfHash = payloadCollector.getHash()
            }
        }
        builder.build()
    }

    /**
     * A single shared instance. Each run builds a new DataPointLocationCollector, so no collector
     * state carries over between runs.
     */
    private object LocationRunnable: Runnable {
        override fun run() {
            val locationCollector = DataPointLocationCollector()
            // Uses the 7200 gap rule, with locationTimestamp as the baseline.
            locationCollector.startSync(
                ShopeeApplication.get(),
                TriggerSource.BACKGROUND.value,
                dataPointFilter = { currTimeInMills ->
                    currTimeInMills - dataPointStore.locationTimestamp >= 7200
                },
                dataPointCallback = {
                    dataPointStore.locationTimestamp = it
                }
            )
        }

    }

    private fun collectLocation() {
        // Exceptions thrown by this call are printed and dropped, so collectPermissionStatus still
        // runs after it.
        try {
            BackgroundExecutor.execute(LocationRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun collectPermissionStatus() {
        val context = ShopeeApplication.getApplication()
        val payloadCollector = PermissionReporter(context, permissionStore)

        val builder = SyncManager.Builder(
            DataPointType.DataPointKeys.permissionStatus()
        ).apply {
            setContent(
                payloadCollector.buildDataContent(
                    ContentInfo(
                        BBTimeHelper.now(), triggerSource = TriggerSource.BACKGROUND.value
                    )
                )
            )
            setTriggerSource(TriggerSource.BACKGROUND.value)
            withTrackerContent(payloadCollector.buildTrackerContent())
            setFilter { currTimeInMills ->
                currTimeInMills - dataPointStore.permissionTimestamp >= 86400
            }
            setSuccessCallback {
                dataPointStore.permissionTimestamp = it
                dataPointStore.permissionHash = payloadCollector.getHash()
            }
        }
        builder.build()
    }

    /**
     * Each data point checks only its own stored timestamp, so one call may send any subset of
     * them. Only collectLocation catches its own exceptions; a throw from any other collector
     * skips the ones after it.
     */
    fun collectAll() {
        collectHighFrequency()
        collectLowFrequency()
        collectMarketing()
        collectLocation()
        collectPermissionStatus()
    }
}
