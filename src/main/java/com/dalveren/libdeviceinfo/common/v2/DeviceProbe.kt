/*
 * Takes single device, network, telephony and system readings from Android system services, build
 * data and the file system. The constructor records the SDK level, creates DeviceBuildInfo,
 * CpuInfo and KernelVersion holders, and fixes the pair of DNS values. The getters that use these
 * return the same stored objects. The telephony, connectivity, Wi-Fi, battery and proxy getters
 * query the system again on every call. Most failures come back as an empty string, as "-1" for a
 * caught exception, or as "-2" for a missing permission or disabled location, rather than being
 * thrown. NetworkSnapshot, SystemInfo and CountryInfo each build a fresh probe and call the
 * getters they need.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Proxy
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.dalveren.libdeviceinfo.device.DeviceBuildInfo
import com.dalveren.libdeviceinfo.device.ProxyInfo2
import com.dalveren.libdeviceinfo.kernel.CpuInfo
import com.dalveren.libdeviceinfo.kernel.KernelVersion
import com.dalveren.libdeviceinfo.network.NetworkUtils2
import com.dalveren.libdeviceinfo.permission.PermissionChecker
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

class DeviceProbe(private val context: Context) {

    private val sdkVersion: Int = Build.VERSION.SDK_INT

    init {
        // The instance is not kept. Property initializers and this block run in text order, so it
        // runs after sdkVersion and before deviceInfo. The permission checks in this class go
        // through hasPermission and ContextCompat instead.
        PermissionChecker(context)
    }

    private val deviceInfo = DeviceBuildInfo(context)
    private val cpuInfo = CpuInfo()
    private val kernelVersion = KernelVersion()
    /**
     * Built once from DeviceBuildInfo's dns1 and dns2, in that order; getDeviceIds returns this
     * same list object.
     */
    private val idList = listOf(deviceInfo.dns1, deviceInfo.dns2)
    /**
     * Constant returned by getPendingStatus, which SystemInfo stores as its cellNetmask, so it is
     * identical on every device.
     */
    private val pendingStatus:String = "not yet"

    /**
     * Returns up to the first three characters of networkOperator, the MCC part of the MCC+MNC
     * string. For example, "310260" gives "310", and a short value such as "31" is returned whole.
     * An empty operator string gives an empty result.
     */
    fun getMcc(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val mcc = telephonyManager?.networkOperator ?: ""

        return if (!TextUtils.isEmpty(mcc)) {
            mcc.substring(0, Math.min(3, mcc.length))
        } else ""
    }

    /**
     * Returns everything after the first three characters, so "310260" gives "260". An operator
     * string of three characters or fewer gives an empty result.
     */
    fun getMnc(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val mcc = telephonyManager?.networkOperator ?: ""

        return if (!TextUtils.isEmpty(mcc) && mcc.length > 3) {
            mcc.substring(3)
        } else ""
    }

    fun getNetworkCountryIso(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        return telephonyManager?.networkCountryIso ?: ""
    }

    /**
     * Returns DeviceBuildInfo's gateway value, or an empty string when it is null; NetworkSnapshot
     * stores it as gatewayAddress.
     */
    fun getDeviceSerial(): String = deviceInfo.gateway ?: ""

    /**
     * Walks every interface and each of its addresses in enumeration order and returns the first
     * non-loopback IPv4 address it finds. With several interfaces up, which address wins depends
     * on their order. Any exception, such as a null interface enumeration reaching
     * Collections.list, is swallowed and gives an empty result.
     */
    fun getLocalIpv4(): String {
        try {
            for (intf in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (addr in Collections.list(intf.inetAddresses)) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress as String

                        // Non-IPv4 addresses are passed over, so a host whose only non-loopback
                        // addresses are IPv6 falls through to an empty result.
                        if (addr is Inet4Address) return sAddr.uppercase()
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return ""
    }

    /**
     * Below API 29 the legacy networkType path is used. From API 29 the ConnectivityManager
     * capabilities path is used, which can also return "-2".
     */
    fun getRadioType(): String {
        return if (Build.VERSION.SDK_INT < 29) {
            resolveLegacyNetworkType()
        } else {
            resolveNetworkType()
        }
    }

    /**
     * Wi-Fi takes priority: if NetworkUtils2 reports Wi-Fi connected, telephony is never asked. No
     * mobile connection gives an empty result. Unlike the API 29 path, this one has no Bluetooth
     * or Ethernet case and no permission check.
     */
    private fun resolveLegacyNetworkType(): String {
        if (NetworkUtils2.isWifiConnected(context)) return "Wifi"
        if (!NetworkUtils2.isMobileConnected(context)) return ""

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.networkType?.mapNetworkGeneration() ?: ""
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun resolveNetworkType(): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        if (connectivityManager == null || telephonyManager == null) return ""
        // activeNetwork and getNetworkCapabilities require ACCESS_NETWORK_STATE, so without that
        // permission the method returns "-2" before calling them.
        if (!hasPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)) return "-2"

        val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Transports are tested in a fixed order, so a network that reports both Wi-Fi and
        // cellular gives "Wifi". Cellular needs READ_PHONE_STATE for dataNetworkType and otherwise
        // gives "-2". Null capabilities, meaning no active network, give an empty result.
        return when {
            network == null -> ""
            network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wifi"
            network.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
            network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                if (hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
                    telephonyManager.dataNetworkType.mapNetworkGeneration()
                } else {
                    "-2"
                }
            }
            else -> ""
        }
    }

    /**
     * Returns the SSID as the platform reports it, normally wrapped in double quotes. The result
     * is empty when Wi-Fi is off, when no network is associated, or when connection info is
     * missing. It is "-1" when any exception is thrown.
     */
    fun getWifiSsid(): String {
        var ssid = ""
        try {
            val locationMgr = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Only the GPS provider counts here; a device with only network-based location enabled
            // is treated as location off.
            val gpsIsOpen = locationMgr?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

            // without fine location permission or with GPS off the SSID is not readable, return -2
            if (android.os.Build.VERSION.SDK_INT >= 26 && (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || !gpsIsOpen)) {
                ssid = "-2"
            } else {
                val wifiInfo = mWifiManager?.connectionInfo
                // -1 is the platform's networkId for "not associated" and also stands in when
                // connectionInfo is null, so both cases leave the SSID empty.
                val wifiNetworkId = wifiInfo?.networkId ?: -1
                val wifiIsOpen = mWifiManager?.isWifiEnabled ?: false // is turn wifi on
                if (wifiIsOpen && wifiNetworkId != -1 && wifiInfo != null) {
                    ssid = wifiInfo.ssid ?: ""
                }
            }
        } catch (e: Exception) {
            ssid = "-1"
        }

        return ssid
    }

    /**
     * Groups a TelephonyManager network type constant into a generation label. Any unlisted value,
     * including NETWORK_TYPE_UNKNOWN and NETWORK_TYPE_NR, maps to an empty string.
     */
    private fun Int.mapNetworkGeneration() :String{
        return when(this) {
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"

            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"

            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            else -> ""
        }
    }

    fun getDeviceIds(): List<String> {
        return idList
    }

    /**
     * Reads the JVM proxy system properties. A missing port property becomes -1 and a missing host
     * becomes an empty string. A non-numeric port value throws NumberFormatException out of this
     * method.
     */
    fun getProxyInfo(): ProxyInfo2 {
        val proxyHost: String?
        val proxyPort: Int

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            proxyHost = System.getProperty("http.proxyHost")
            proxyPort = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
        } else {
            proxyHost = Proxy.getHost(context)
            proxyPort = Proxy.getPort(context)
        }

        return ProxyInfo2(proxyHost ?: "", proxyPort)
    }

    fun getKernelVersion(): KernelVersion = kernelVersion

    fun getCpuInfo(): CpuInfo = cpuInfo

    fun getRadioVersion(): String {
        return Build.getRadioVersion() ?: ""
    }

    fun getSdkVersion(): Int = sdkVersion

    /**
     * Returns the default locale's language name as rendered for the default display locale, for
     * example "English" for en_US.
     */
    fun getDisplayLanguage(): String {
        val loc = Locale.getDefault()

        return loc.displayLanguage ?: ""
    }

    /**
     * Returns the full paths of the entries under /system/fonts, in whatever order listFiles gives
     * them. If the directory is missing or unreadable, listFiles returns null and the elvis return
     * hands back the empty list.
     */
    fun listSystemFonts(): ArrayList<String> {
        val files = File("/system/fonts").listFiles()
        val list = ArrayList<String>()

        for (ls in files ?: return list) list.add(ls.toString())

        return list
    }

    // fixed placeholder value
    fun getPendingStatus(): String = pendingStatus

    fun getFilesDirPath(): String {
        val file = context.filesDir

        return file.absolutePath ?: ""
    }

    /**
     * Checks READ_PHONE_STATE first and returns "-2" without it. With the permission it returns
     * the voicemail number, an empty string when that is null, or "-1" if the telephony call
     * throws.
     */
    fun getVoiceMailNumber(): String {
        if (hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            return try {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                /** getVoiceMailNumber needs permission Manifest.permission.READ_PHONE_STATE  */
                telephonyManager?.voiceMailNumber ?: ""
            } catch (e : Exception) {
                "-1"
            }
        } else {
            return "-2"
        }
    }

    /**
     * Returns DeviceBuildInfo's ipAddress, or an empty string when it is null; NetworkSnapshot
     * stores it as wifiIp.
     */
    fun getDeviceModel(): String = deviceInfo.ipAddress ?: ""

    /**
     * Returns DeviceBuildInfo's netmask, or an empty string when it is null; SystemInfo stores it
     * as wifiNetmask.
     */
    fun getDeviceManufacturer(): String = deviceInfo.netmask ?: ""

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky broadcast
     * without subscribing to future ones. EXTRA_VOLTAGE is in millivolts, so 3850 becomes 3.85. A
     * missing extra gives -1 / 1000 = -0.001, and no sticky intent leaves 0.0.
     */
    fun getBatteryVoltage(): Double {
        val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        var batteryVoltage: Double? = 0.0
        if (batteryStatus != null) {
            val voltage: Double? = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1).toDouble()
            if (voltage != null) {
                batteryVoltage = (voltage / 1000.0)
            }
        }
        if (batteryVoltage == null || batteryVoltage.isNaN()) {
            return 0.0
        }
        return batteryVoltage
    }

    /**
     * 判断是否拥有某权限
     */
    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
