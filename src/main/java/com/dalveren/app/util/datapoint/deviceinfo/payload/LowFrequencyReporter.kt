/*
 * Collects slow-changing device properties into a LowFrequency record for DataContent or a
 * LowFrequency2 record for TrackerContent. These include MCC/MNC, voicemail, kernel details, a
 * font-list hash, netmasks, SDK level, language, file path, baseband, security patch, and presence
 * flags for several emulators. They also include battery, storage, uptime, timezone, memory,
 * screen state, country ISO, and package and account info from a FreefireInfoDelegate. Both
 * builders pass the same values in the same order from three collector objects and the delegate,
 * all captured at construction. getHash instead goes through a getter that re-fetches system info
 * on each call.
 */
package com.dalveren.app.util.datapoint.deviceinfo.payload

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.Kernel
import com.dalveren.app.network.http.data.datapoint.p1.LowFrequency
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.util.SecurityHelper
import com.dalveren.app.util.datapoint.FreefireInfoDelegate
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.datapoint.model.detail.LowFrequency2
import com.dalveren.libdeviceinfo.common.v1.LowFrequencyCollector
import com.dalveren.libdeviceinfo.common.v2.CountryInfo
import com.dalveren.libdeviceinfo.common.v2.SystemInfo

class LowFrequencyReporter {
    /**
     * System info fetched once at construction. It supplies most fields of both records, including
     * the emulator-presence flags and the package list.
     */
    private val collectorV2Info: SystemInfo = ShopeeApplication.get().component.deviceInfoCollector().v2Collector.getSystemInfo()
    /**
     * Supplies the storage, battery, uptime, boot time, timezone, memory and screen fields.
     */
    private val collectorV1Info: LowFrequencyCollector = ShopeeApplication.get().component.deviceInfoCollector().createLowFrequencyCollector()
    /**
     * Used only for getCountryIso.
     */
    private val collectorV2Extra: CountryInfo = ShopeeApplication.get().component.deviceInfoCollector().v2Collector.getCountryInfo()
    /**
     * Supplies the packageInfo and accountInfo fields passed near the end of both records.
     */
    private val freefireInfo = FreefireInfoDelegate()

    /**
     * Same call as collectorV2Info, but re-run on every access, so only getHash sees freshly
     * obtained system info.
     */
    private val collectorV2: SystemInfo
        get() = ShopeeApplication.get().component.deviceInfoCollector().v2Collector.getSystemInfo()

    /**
     * The LowFrequency record goes in the first DataContent slot. contentInfo contributes the
     * timestamp and the trigger source.
     */
    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        // Fetched per call here, while the other reporters hold the device store as a field; the
        // values read are the same identifiers either way.
        val deviceStore: DeviceStore = ShopeeApplication.get().component.deviceStore()
        // Positional arguments must line up with the LowFrequency constructor. getKernel is called
        // four times, once per kernel field.
        val lowFrequency = LowFrequency(
                collectorV2Info.getMnc(), collectorV2Info.getVoicemail(),
                Kernel(collectorV2Info.getKernel().sysName, collectorV2Info.getKernel().release, collectorV2Info.getKernel().version, collectorV2Info.getKernel().machine),
                collectorV2Info.getFontListHash(), collectorV2Info.getCellNetmask(), collectorV2Info.getSdkVersion(), collectorV2Info.getCurrentLanguage(),
                collectorV2Info.getFilePath(), collectorV2Info.getBasebandVersion(), collectorV2Info.getMcc(), collectorV2Info.getWifiNetmask(),
                collectorV2Info.isVboxExisting(), collectorV2Info.isGoldfishExisting(), collectorV2Info.isBluestacksExisting(),
                collectorV2Info.isMicrovirtExisting(), collectorV2Info.isMumutExisting(), collectorV2Info.getSecurityPatchDate(),
                collectorV1Info.storageFree(), collectorV1Info.storageTotal(), collectorV1Info.batteryLevel(),
                collectorV1Info.batteryTemperature(), collectorV1Info.batteryHealth(), collectorV1Info.chargingStatus(),
                collectorV1Info.isCharging, collectorV1Info.uptime(), collectorV1Info.bootTime(),
                collectorV1Info.timezone(), collectorV1Info.memoryTotal(), collectorV1Info.screenBrightness(),
                collectorV1Info.screenResolution(), collectorV2Extra.getCountryIso(),
                freefireInfo.packageInfo(), freefireInfo.accountInfo(), collectorV1Info.screenOn(), collectorV2Info.getPackages()
        )
        // The same envelope pattern as the other reporters: identifiers, Base64 NO_WRAP
        // fingerprint, the literal 1, app version and client id.
        return DataContent(lowFrequency, null, null, deviceStore.deviceId,
                contentInfo.timeNow, deviceStore.advertisingId, null, null, null,
                Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
                1, AppManagerHelper.getAppVersion(), deviceStore.clientId, null, contentInfo.triggerSource)
    }

    /**
     * MD5 over the JSON text of freshly fetched system info. The digest depends on the JSON
     * serialization, so a change in field order or formatting also changes it.
     */
    fun getHash(): String = SecurityHelper.md5(collectorV2.toJson().toString())

    /**
     * Mirrors buildDataContent field for field, with KernelDetail and LowFrequency2 in place of
     * Kernel and LowFrequency. No device identifiers are attached.
     */
    fun buildTrackerContent(): TrackerContent {
        val lowFrequency = LowFrequency2(
                collectorV2Info.getMnc(), collectorV2Info.getVoicemail(),
                com.dalveren.datapoint.model.detail.KernelDetail(collectorV2Info.getKernel().sysName, collectorV2Info.getKernel().release, collectorV2Info.getKernel().version, collectorV2Info.getKernel().machine),
                collectorV2Info.getFontListHash(), collectorV2Info.getCellNetmask(), collectorV2Info.getSdkVersion(), collectorV2Info.getCurrentLanguage(),
                collectorV2Info.getFilePath(), collectorV2Info.getBasebandVersion(), collectorV2Info.getMcc(), collectorV2Info.getWifiNetmask(),
                collectorV2Info.isVboxExisting(), collectorV2Info.isGoldfishExisting(), collectorV2Info.isBluestacksExisting(),
                collectorV2Info.isMicrovirtExisting(), collectorV2Info.isMumutExisting(), collectorV2Info.getSecurityPatchDate(),
                collectorV1Info.storageFree(), collectorV1Info.storageTotal(), collectorV1Info.batteryLevel(),
                collectorV1Info.batteryTemperature(), collectorV1Info.batteryHealth(), collectorV1Info.chargingStatus(),
                collectorV1Info.isCharging, collectorV1Info.uptime(), collectorV1Info.bootTime(),
                collectorV1Info.timezone(), collectorV1Info.memoryTotal(), collectorV1Info.screenBrightness(),
                collectorV1Info.screenResolution(), collectorV2Extra.getCountryIso(),
                freefireInfo.packageInfo(), freefireInfo.accountInfo(), collectorV1Info.screenOn(), collectorV2Info.getPackages()
        )
        // Passed as the single argument, the first TrackerContent slot.
        return TrackerContent(lowFrequency)
    }
}
