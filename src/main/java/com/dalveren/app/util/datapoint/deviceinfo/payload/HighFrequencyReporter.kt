/*
 * Gathers fast-changing device state into a HighFrequency record for a DataContent envelope or a
 * HighFrequency2 record for a TrackerContent. The state covers gateway, proxy, Wi-Fi and cell
 * addresses, DNS, CPU, SSID, radio type, light and proximity sensors, roaming, battery, storage
 * and boot time. Network, sensor and CPU values come from the v2 network snapshot; battery,
 * storage and boot time come from the v1 collector. Both collectors are obtained once, when the
 * reporter is constructed, so every build on one instance reads through the same two objects. The
 * two builders pass identical values in identical order and differ only in the record types and
 * the envelope.
 */
package com.dalveren.app.util.datapoint.deviceinfo.payload

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.Cpu
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.HighFrequency
import com.dalveren.app.network.http.data.datapoint.p1.ProxyInfo
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.datapoint.model.detail.HighFrequency2
import com.dalveren.libdeviceinfo.common.v1.HighFrequencyCollector
import com.dalveren.libdeviceinfo.common.v2.NetworkSnapshot

class HighFrequencyReporter {
    /**
     * Supplies the device id, advertising id, fingerprint and client id for the DataContent
     * envelope. buildTrackerContent does not read it.
     */
    private val deviceStore = ShopeeApplication.get().component.deviceStore()
    /**
     * The snapshot object is fetched once here and reused by both builders, not re-fetched per
     * call.
     */
    private val collectorV2: NetworkSnapshot = ShopeeApplication.get().component.deviceInfoCollector().v2Collector.getNetworkSnapshot()
    private val collectorV1: HighFrequencyCollector = ShopeeApplication.get().component.deviceInfoCollector().createHighFrequencyCollector()

    /**
     * Places the HighFrequency record in the second DataContent slot and leaves the other section
     * slots null. contentInfo contributes only the timestamp and the trigger source.
     */
    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        // Arguments are positional, so their order must match the HighFrequency constructor
        // exactly. The second Cpu argument is always the constant 0.0 here, whatever the collector
        // reports.
        val highFrequency = HighFrequency(
                collectorV2.getGatewayAddress(),
                ProxyInfo(collectorV2.getProxyInfo().host, collectorV2.getProxyInfo().port),
                collectorV2.getWifiIp(),
                collectorV2.getBatteryVoltage(),
                collectorV2.getCellIp(),
                collectorV2.getDnsAddresses(),
                Cpu(collectorV2.getCpuInfo().hardware, 0.0, collectorV2.getCpuInfo().cores),
                collectorV2.getSsid(),
                collectorV2.getRadioType(),
                collectorV2.getLightSensor(),
                collectorV2.getProximitySensor(),
                collectorV2.isNetworkRoaming(),
                collectorV1.batteryTemperature(),
                collectorV1.batteryLevel(),
                collectorV1.isCharging,
                collectorV1.chargingType(),
                collectorV1.freeStorage(),
                collectorV1.totalStorage(),
                collectorV1.bootTime()
        )
        // The fingerprint string is turned into bytes and Base64-encoded with NO_WRAP, so the
        // result has no line breaks. The literal 1 and the remaining nulls are passed through
        // unchanged.
        return DataContent(null, highFrequency, null, deviceStore.deviceId,
                contentInfo.timeNow, deviceStore.advertisingId, null, null, null,
                Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
                1, AppManagerHelper.getAppVersion(), deviceStore.clientId, null, contentInfo.triggerSource)
    }

    /**
     * Uses the same nineteen values as buildDataContent, mapped into HighFrequency2 with
     * ProxyDetail and CpuDetail, again with 0.0 in the second CPU slot. No device identifiers are
     * attached.
     */
    fun buildTrackerContent(): TrackerContent {
        val highFrequency = HighFrequency2(
            collectorV2.getGatewayAddress(),
            com.dalveren.datapoint.model.detail.ProxyDetail(collectorV2.getProxyInfo().host, collectorV2.getProxyInfo().port),
            collectorV2.getWifiIp(),
            collectorV2.getBatteryVoltage(),
            collectorV2.getCellIp(),
            collectorV2.getDnsAddresses(),
            com.dalveren.datapoint.model.detail.CpuDetail(collectorV2.getCpuInfo().hardware, 0.0, collectorV2.getCpuInfo().cores),
            collectorV2.getSsid(),
            collectorV2.getRadioType(),
            collectorV2.getLightSensor(),
            collectorV2.getProximitySensor(),
            collectorV2.isNetworkRoaming(),
            collectorV1.batteryTemperature(),
            collectorV1.batteryLevel(),
            collectorV1.isCharging,
            collectorV1.chargingType(),
            collectorV1.freeStorage(),
            collectorV1.totalStorage(),
            collectorV1.bootTime()
        )
        // The record goes in the second TrackerContent slot; the first is null.
        return TrackerContent(null, highFrequency)
    }
}
