package com.dalveren.app.util.datapoint.base.common

/**
 * The tags of the data point reports. SyncManager reports the part of the tracker content that
 * matches its tag, so each report kind has one tag, whichever name asks for it.
 */
class DataPointType {
    object DataPointKeys {
        const val highFrequencyTag = "high_frequency"
        const val middleFrequencyTag = "middle_frequency"
        const val lowFrequencyTag = "low_frequency"
        const val notificationTag = "notification"
        const val installedAppTag = "installed_app"
        const val permissionStatusTag = "permission_status"
        private const val deviceInfoTag = "device_info"

        @JvmStatic fun highFrequency() = highFrequencyTag
        @JvmStatic fun middleFrequency() = middleFrequencyTag
        @JvmStatic fun lowFrequency() = lowFrequencyTag
        @JvmStatic fun notification() = notificationTag
        @JvmStatic fun installedApps() = installedAppTag
        @JvmStatic fun permissionStatus() = permissionStatusTag
        @JvmStatic fun notificationInfo() = notificationTag
        @JvmStatic fun permissionInfo() = permissionStatusTag
        @JvmStatic fun firstDeviceInfo() = "${deviceInfoTag}_1"
        @JvmStatic fun secondDeviceInfo() = "${deviceInfoTag}_2"
        @JvmStatic fun thirdDeviceInfo() = "${deviceInfoTag}_3"
        @JvmStatic fun fourthDeviceInfo() = "${deviceInfoTag}_4"
    }

    companion object {
        @JvmStatic fun highFrequencyType() = DataPointKeys.highFrequencyTag
        @JvmStatic fun middleFrequencyType() = DataPointKeys.middleFrequencyTag
        @JvmStatic fun lowFrequencyType() = DataPointKeys.lowFrequencyTag
        @JvmStatic fun notificationType() = DataPointKeys.notificationTag
        @JvmStatic fun installedAppsType() = DataPointKeys.installedAppTag
        @JvmStatic fun permissionType() = DataPointKeys.permissionStatusTag
        @JvmStatic fun locationType() = "location"
        @JvmStatic fun wifiType() = "wifi"
    }
}
