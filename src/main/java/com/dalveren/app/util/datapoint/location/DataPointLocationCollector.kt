package com.dalveren.app.util.datapoint.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.common.DataPointCallback
import com.dalveren.app.util.datapoint.base.common.DataPointFilter
import com.dalveren.app.util.datapoint.location.cell.CellTowerDataPointReporter
import loan.data_point.LocationInfo

/**
 * The location data point: when the filter allows a report now, reads the device's last known location
 * (if the permission is granted and a provider is on) and reports it with the cell towers around. The
 * tag is the task id of a requested sync.
 */
class DataPointLocationCollector {
    private var tag: String? = null

    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun startSync(
        context: Context,
        triggerSource: String,
        dataPointFilter: DataPointFilter,
        dataPointCallback: DataPointCallback?,
    ) = startSyncWithListener(context, triggerSource, dataPointFilter, dataPointCallback, null)

    /** As [startSync]; the listener also gets the location read for the report. */
    fun startSyncWithListener(
        context: Context,
        triggerSource: String,
        dataPointFilter: DataPointFilter,
        dataPointCallback: DataPointCallback?,
        listener: LocationCollectListener?,
    ) {
        val now = (System.currentTimeMillis() / 1000).toInt()
        if (!dataPointFilter.isAllowed(now)) return
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        val location = readLocation(context)
        listener?.onLocationCollected(location)
        CellTowerDataPointReporter(deviceStore).reportLocation(tag, location, now, triggerSource, dataPointCallback)
    }

    private fun readLocation(context: Context): LocationInfo {
        val granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val serviceOn = manager?.isLocationEnabled == true
        val builder = LocationInfo.Builder()
            .location_permission(if (granted) 1 else 0)
            .location_service(if (serviceOn) 1 else 0)
        val location = if (granted && manager != null) lastKnownLocation(manager) else null
        if (location != null) {
            builder.base(location.provider)
                .longitude(location.longitude)
                .latitude(location.latitude)
                .altitude(location.altitude)
                .location_timestamp(location.time / 1000)
        }
        return builder.build()
    }

    /** The newest fix any enabled provider has. */
    @Suppress("MissingPermission")
    private fun lastKnownLocation(manager: LocationManager): Location? =
        manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
}
