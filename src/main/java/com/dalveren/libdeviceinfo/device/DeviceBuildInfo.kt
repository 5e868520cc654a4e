package com.dalveren.libdeviceinfo.device

import android.content.Context
import android.net.wifi.WifiManager

/**
 * The Wi-Fi DHCP lease: addresses as dotted IPv4 text, null (DNS: "") when Wi-Fi gives none.
 */
class DeviceBuildInfo(context: Context) {
    var ipAddress: String? = null
    var gateway: String? = null
    var netmask: String? = null
    /** The DNS servers, "" when none. */
    var dns1: String = ""
    var dns2: String = ""

    init {
        try {
            val dhcp = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.dhcpInfo
            if (dhcp != null) {
                ipAddress = dhcp.ipAddress.toIpv4()
                gateway = dhcp.gateway.toIpv4()
                netmask = dhcp.netmask.toIpv4()
                dns1 = dhcp.dns1.toIpv4() ?: ""
                dns2 = dhcp.dns2.toIpv4() ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** DhcpInfo keeps addresses little-endian: 0x0101A8C0 is 192.168.1.1. */
    private fun Int.toIpv4(): String? =
        if (this == 0) null else "${this and 0xFF}.${this shr 8 and 0xFF}.${this shr 16 and 0xFF}.${this ushr 24}"
}
