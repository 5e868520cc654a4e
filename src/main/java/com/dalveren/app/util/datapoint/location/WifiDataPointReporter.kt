package com.dalveren.app.util.datapoint.location

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.datapoint.model.EventSnapshot
import com.dalveren.datapoint.model.detail.LocationInfo2
import com.dalveren.datapoint.model.detail.WifiInfo2
import com.dalveren.libdeviceinfo.wifi.ScanListener
import com.dalveren.libdeviceinfo.wifi.WifiInfo
import com.dalveren.libdeviceinfo.wifi.WifiScanner
import com.dalveren.shopeetracker.TrackerFactory

class WifiDataPointReporter(private val context: Context, private val deviceStore: DeviceStore) {

    /**
     * associateWithTo keys the map by WifiInfo, so WifiInfo entries that are equal collapse into
     * one entry, kept at the position where the first of them appeared.
     */
    private fun toWifiDetails(list: ArrayList<WifiInfo>): List<WifiInfo2> {
        val wifiList = list.associateWithTo(mutableMapOf<WifiInfo, WifiInfo2>()) {
            WifiInfo2().apply {
                ssid = it.ssid
                macAddress = it.macAddress
                signalStrength = it.signalLevel
                channel = it.channel
            }
        }.values.toList()
        return wifiList
    }

    /**
     * An empty result still logs a snapshot, with an empty wifi list.
     */
    fun reportWifiInfo(triggerSource: String, result: ArrayList<WifiInfo>) {
        val snapshot = EventSnapshot().apply {
            clientId = triggerSource
            deviceId = deviceStore.getDeviceId()
            advertisementId = deviceStore.getAdvertisementId()
            locationInfo = LocationInfo2(wifiList = toWifiDetails(result))
        }
        TrackerFactory.getDataPoint().track(snapshot)
        Logger2.log(
            "SyncManager " + DataPointType.wifiType() + " logged to TrackerFactory "
        )
    }

    fun scanAndReport(triggerSource: String) {
        // The success flag is ignored, so results are reported whether or not the scan succeeded.
        WifiScanner(context).startScan(object : ScanListener {
            override fun onScanResult(
                results: List<WifiInfo>,
                success: Boolean,
            ) {
                reportWifiInfo(triggerSource, ArrayList(results))
            }
        })
    }
}
