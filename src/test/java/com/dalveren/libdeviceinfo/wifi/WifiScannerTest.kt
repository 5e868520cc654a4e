package com.dalveren.libdeviceinfo.wifi

import android.Manifest
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WifiScannerTest {

    @Test
    fun twoScansStartedBeforeTheResultsEachGetOneResult() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE)
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(emptyList())
        val delivered = mutableListOf<Boolean>()
        val listener = object : ScanListener {
            override fun onScanResult(wifis: List<WifiInfo>, updated: Boolean) {
                delivered.add(updated)
            }
        }
        val scanner = WifiScanner(app)
        scanner.startScan(listener)
        scanner.startScan(listener)

        val results = Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)
        app.sendBroadcast(results)
        shadowOf(Looper.getMainLooper()).idle()
        // both receivers are gone: a later broadcast reaches neither
        app.sendBroadcast(results)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, true), delivered)
    }
}
