package com.dalveren.app.util.datapoint.location.cell

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.util.datapoint.base.common.DataPointCallback
import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.datapoint.model.EventSnapshot
import com.dalveren.datapoint.model.detail.CellTowerInfo
import com.dalveren.datapoint.model.detail.LocationInfo2
import com.dalveren.libdeviceinfo.celltower.CellTower
import com.dalveren.libdeviceinfo.celltower.CellTowerCollector
import com.dalveren.shopeetracker.TrackerFactory
import loan.data_point.LocationInfo

class CellTowerDataPointReporter(private val deviceStore: DeviceStore) {

    /**
     * associateWithTo keys the map by CellTower, so CellTower entries that are equal collapse into
     * one entry, kept where the first of them appeared.
     */
    private fun toCellTowerDetails(list: List<CellTower>): List<CellTowerInfo> {
        val cellTowerList = list.associateWithTo(mutableMapOf<CellTower, CellTowerInfo>()) {
            CellTowerInfo().apply {
                cellId = it.cellId
                signalStrength = it.signalStrength
                locationAreaCode = it.locationAreaCode
                mobileCountryCode = it.mobileCountryCode
                timingAdvance = it.timingAdvance
                mobileNetworkCode = it.mobileNetworkCode
                radioType = it.radioType
            }
        }.values.toList()
        return cellTowerList
    }

    private fun sendLocation(
        taskId: String?,
        info: LocationInfo,
        clientId: String,
        resultCode: Int,
        callback: DataPointCallback?,
    ) {
        // Towers are read fresh on every call, using the application context rather than one
        // passed in.
        val collector = CellTowerCollector(ShopeeApplication.get())
        val result: List<CellTower> = collector.getCellTowers()
        // The location fields are copied from info unchanged, and the cell tower list is added
        // alongside them.
        val locationDetail = LocationInfo2(
            base = info.base,
            longitude = info.longitude,
            latitude = info.latitude,
            locationTimestamp = info.location_timestamp,
            locationPermission = info.location_permission,
            locationService = info.location_service,
            altitude = info.altitude,
            celltowerList = toCellTowerDetails(list = result),
        )
        val snapshot = EventSnapshot().apply {
            this.taskId = taskId
            locationInfo = locationDetail
            this.clientId = clientId
            deviceId = deviceStore.getDeviceId()
            advertisementId = deviceStore.getAdvertisementId()
        }
        TrackerFactory.getDataPoint()
            .track(snapshot)
        // The callback runs only after the snapshot is logged, and it gets the caller's resultCode
        // as given, not an outcome of the log.
        callback?.onResult(resultCode)
        Logger2.log(
            "SyncManager " + DataPointType.locationType() + " logged to TrackerFactory "
        )
    }

    fun reportLocation(
        taskId: String?,
        info: LocationInfo,
        resultCode: Int,
        triggerSource: String,
        callback: DataPointCallback?,
    ) {
        // triggerSource becomes the snapshot's clientId.
        sendLocation(taskId, info, triggerSource, resultCode, callback)
    }
}
