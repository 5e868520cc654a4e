package com.dalveren.libdeviceinfo.wifi

/**
 * Receives the Wi-Fi networks of a scan; updated is false when the list is old or a placeholder.
 */
interface ScanListener {
    fun onScanResult(wifis: List<WifiInfo>, updated: Boolean)
}
