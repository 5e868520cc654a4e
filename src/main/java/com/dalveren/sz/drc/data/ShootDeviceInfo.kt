package com.dalveren.sz.drc.data

/**
 * A device by manufacturer, model and SDK level.
 */
data class ShootDeviceInfo(val man: String, val model: String, val sdkVersion: Int)
