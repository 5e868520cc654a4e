/*
 * Reads memory, storage, battery and network usage from a medium-frequency collector and wraps
 * them as MiddleFrequency in a DataContent or MiddleFrequency2 in a TrackerContent. The builders
 * use a collector created once at construction. getHash uses a separate collector, obtained from
 * the v2 package-info source on every access.
 */
package com.dalveren.app.util.datapoint.deviceinfo.payload

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.MiddleFrequency
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.util.SecurityHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.datapoint.model.detail.MiddleFrequency2
import com.dalveren.libdeviceinfo.common.v1.MediumFrequencyCollector

class MiddleFrequencyReporter {
    private val deviceStore: DeviceStore = ShopeeApplication.get().component.deviceStore()
    /**
     * Created once and shared by both builders.
     */
    private val collectorV1: MediumFrequencyCollector = ShopeeApplication.get().component.deviceInfoCollector().createMediumFrequencyCollector()

    /**
     * Typed as MediumFrequencyCollector but obtained from getPackageInfoCollector. It is
     * re-fetched on each access and read only by getHash.
     */
    private val collector: MediumFrequencyCollector
        get() = ShopeeApplication.get().component.deviceInfoCollector().v2Collector.getPackageInfoCollector()


    /**
     * Four usage values, in the order the MiddleFrequency constructor expects.
     */
    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        val middleFrequency = MiddleFrequency(
                collectorV1.memoryUsage(),
                collectorV1.storageUsage(),
                collectorV1.batteryUsage(),
                collectorV1.networkUsage()
        )
        // The middle-frequency section goes in the eighth DataContent slot; the other section
        // slots are null.
        return DataContent(null, null, null, deviceStore.deviceId,
                contentInfo.timeNow, deviceStore.advertisingId, null,
                middleFrequency, null, Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
                1, AppManagerHelper.getAppVersion(), deviceStore.clientId, null, contentInfo.triggerSource)
    }

    /**
     * MD5 over the string form of the collected content, so the result depends on that object's
     * toString output.
     */
    fun getHash(): String = SecurityHelper.md5(collector.collectMediumFrequencyContent().toString())

    fun buildTrackerContent(): TrackerContent {
        val middleFrequency = MiddleFrequency2(
            collectorV1.memoryUsage(),

            collectorV1.storageUsage(),

            collectorV1.batteryUsage(),

            collectorV1.networkUsage()
        )
        // Placed in the fifth TrackerContent slot, with nulls before it.
        return TrackerContent(null,null,null,null,middleFrequency)
    }

}
