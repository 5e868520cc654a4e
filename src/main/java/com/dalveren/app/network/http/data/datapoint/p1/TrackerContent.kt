package com.dalveren.app.network.http.data.datapoint.p1

import com.dalveren.datapoint.model.PermissionStatusInfo
import com.dalveren.datapoint.model.detail.CellTowerInfo
import com.dalveren.datapoint.model.detail.HighFrequency2
import com.dalveren.datapoint.model.detail.InstalledApp
import com.dalveren.datapoint.model.detail.LocationInfo2
import com.dalveren.datapoint.model.detail.LowFrequency2
import com.dalveren.datapoint.model.detail.MiddleFrequency2
import com.dalveren.datapoint.model.detail.Notification2
import com.dalveren.datapoint.model.detail.WifiInfo2

/** What a reporter hands to the tracker: the part it collected, the others null. */
data class TrackerContent(
    val lowFrequency: LowFrequency2? = null,
    val highFrequency: HighFrequency2? = null,
    val locationInfo: LocationInfo2? = null,
    val wifiInfo: WifiInfo2? = null,
    val middleFrequency: MiddleFrequency2? = null,
    val installedApp: InstalledApp? = null,
    val cellTowerInfo: CellTowerInfo? = null,
    val permissionStatusInfo: PermissionStatusInfo? = null,
    val sound: Notification2? = null,
) {
    /** The notification settings, which the notification reporter hands in as its sound. */
    val notification: Notification2?
        get() = sound
}
