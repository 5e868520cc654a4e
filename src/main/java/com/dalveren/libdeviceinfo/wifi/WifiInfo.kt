/*
 * Holds one Wi-Fi scan entry as an immutable value. The companion builds a permission-denied
 * placeholder whose fields are all -9001, with the strings set to "-9001", so it cannot be
 * mistaken for a real network.
 */
package com.dalveren.libdeviceinfo.wifi

import com.google.gson.Gson

data class WifiInfo(
  val ssid: String,
  val macAddress: String,
  val timestamp: Long,
  val channel: Int,
  val signalLevel: Int
) {
  companion object {
    // Placeholder entry delivered when the required permissions are missing.
    fun createPlaceholder(): WifiInfo {
      return WifiInfo(
        ssid = (-9001).toString(),
        macAddress = (-9001).toString(),
        timestamp = -9001L,
        signalLevel = -9001,
        channel = -9001
      )
    }
  }

  /**
   * Serialises every constructor property with Gson, building a new Gson instance on each call.
   */
  fun toJSON(): String = Gson().toJson(this)
}
