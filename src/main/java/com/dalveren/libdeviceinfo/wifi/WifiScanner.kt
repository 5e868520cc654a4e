/*
 * Delivers one batch of Wi-Fi scan results to a ScanListener by listening for the system's
 * scan-results broadcast. startScan first checks fine-location permission; without it, the
 * listener gets a single placeholder at once and nothing is registered. Otherwise a receiver is
 * registered on the application context. When the broadcast arrives, the receiver checks
 * wifi-state permission, picks one of three builders by SDK level, hands the list to the listener
 * and unregisters itself. The builders differ only in which ScanResult fields they copy, filling
 * the ones they skip with -9002.
 */
package com.dalveren.libdeviceinfo.wifi

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

/**
 * The wifi scanner, based on [WifiManager].
 * After scanner is finished, [ScanListener.onScanResult] will be invoked for result delivering.
 */
class WifiScanner(context: Context) {

  private val appContext: Context = context
    .applicationContext
  private val wifiManager: WifiManager = appContext
    .applicationContext
    .getSystemService(Context.WIFI_SERVICE) as WifiManager

  /**
   * Build results based on [WifiInfo] based on SDK < JELLY_BEAN_MR1.
   * Timestamp and channel are filled with -9002.
   */
  private fun buildBasicResults(): ArrayList<WifiInfo> {
    return arrayListOf<WifiInfo>().apply {
      wifiManager.scanResults.forEach {
        this.add(
          WifiInfo(
            ssid = it.SSID,
            macAddress = it.BSSID,
            timestamp = -9002L,
            signalLevel = it.level,
            channel = -9002
          )
        )
      }
    }
  }

  /**
   * Build results based on [WifiInfo] based on JELLY_BEAN_MR1 <= SDK < M.
   * Channel is filled with -9002.
   */
  private fun buildTimestampedResults(): ArrayList<WifiInfo> {
    return arrayListOf<WifiInfo>().apply {
      wifiManager.scanResults.forEach {
        this.add(
          WifiInfo(
            ssid = it.SSID,
            macAddress = it.BSSID,
            timestamp = it.timestamp,
            signalLevel = it.level,
            channel = -9002
          )
        )
      }
    }
  }

  /**
   * Build results based on [WifiInfo] based on SDK >= M.
   */
  @RequiresApi(Build.VERSION_CODES.M)
  private fun buildFullResults(): ArrayList<WifiInfo> {
    return arrayListOf<WifiInfo>().apply {
      wifiManager.scanResults.forEach {
        this.add(
          WifiInfo(
            ssid = it.SSID,
            macAddress = it.BSSID,
            timestamp = it.timestamp,
            signalLevel = it.level,
            channel = it.frequency
          )
        )
      }
    }
  }

  /**
   * Reassigned on every startScan call that passes the permission check; onReceive unregisters
   * through this, not through this field.
   */
  private lateinit var receiver: BroadcastReceiver

  /**
   * Wait for the next Wi-Fi scan results and return them.
   */
  fun startScan(listener: ScanListener) {
    if (ContextCompat.checkSelfPermission(
        appContext, Manifest.permission.ACCESS_FINE_LOCATION
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      listener.onScanResult(
        listOf(WifiInfo.createPlaceholder()),
        false
      )
    } else {
      receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          // EXTRA_RESULTS_UPDATED only exists from M onward, so older SDKs always pass false as
          // the second listener argument.
          val updated = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
          } else {
            false
          }

          // Wifi-state permission is checked at delivery time, so a missing grant yields the
          // placeholder with false instead of reading scanResults.
          if (ContextCompat.checkSelfPermission(
              appContext, Manifest.permission.ACCESS_WIFI_STATE
            ) != PackageManager.PERMISSION_GRANTED
          ) {
            listener.onScanResult(
              listOf(WifiInfo.createPlaceholder()),
              false
            )
          } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Example: on SDK 16 this branch runs, so every entry has timestamp and channel set to
            // -9002.
            listener.onScanResult(buildBasicResults(), updated)
          } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onScanResult(buildTimestampedResults(), updated)
          } else {
            listener.onScanResult(buildFullResults(), updated)
          }
          // Unregistering after the first delivery makes the receiver fire only once; later
          // broadcasts need another startScan call.
          appContext.unregisterReceiver(this)
        }
      }

      val filter = IntentFilter().apply {
        addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
      }
      // No scan is requested here; the listener fires on the next SCAN_RESULTS_AVAILABLE_ACTION
      // broadcast, whatever triggered it.
      appContext.registerReceiver(receiver, filter)
    }
  }
}
