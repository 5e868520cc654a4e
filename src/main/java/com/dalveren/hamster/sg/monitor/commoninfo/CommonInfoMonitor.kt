/*
 * Gathers device, app, network and location facts and keeps some of them current in the shared
 * CommonInfoState. One instance per process comes from obtain(). Values delegated through lazy are
 * read through that delegate, while plain getters such as freeMemory, wifiIpAddress and
 * connectionTypeCode recompute on each read. startMonitoring() registers the brightness observer
 * and network monitor, whose callbacks write into CommonInfoState. The first read of
 * isFreshInstallation or isFirstLaunch compares the stored version with the current one and then
 * saves the current one.
 */
package com.dalveren.hamster.sg.monitor.commoninfo

import android.content.Context
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.base.manager.AppGlobals
import com.dalveren.hamster.sg.monitor.bugsnag.core.NetworkMonitor2
import com.dalveren.hamster.sg.monitor.bugsnag.core.PermissionChecker
import com.dalveren.lazy
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.libdeviceinfo.common.v1.HighFrequencyCollector
import com.dalveren.libdeviceinfo.common.v1.LowFrequencyCollector
import com.dalveren.libdeviceinfo.common.v1.MediumFrequencyCollector
import com.dalveren.libdeviceinfo.emulator.EmulatorDetector
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CommonInfoMonitor(private val appContext: Context) {
    /**
     * Each read of these three getters builds a new DeviceInfoCollector and collector; nothing is
     * kept between reads.
     */
    private val hardwareInfo: LowFrequencyCollector
        get() = DeviceInfoCollector(appContext).createLowFrequencyCollector()
    private val systemInfo: MediumFrequencyCollector
        get() = DeviceInfoCollector(appContext).createMediumFrequencyCollector()

    private val memoryInfo: HighFrequencyCollector
        get() = DeviceInfoCollector(appContext).createHighFrequencyCollector()

    val isRoot: Boolean by lazy { systemInfo.isRooted() }
    val applicationId: String by lazy { appContext.packageName }

    val appVersion: String by lazy {
        // If the package lookup throws, packageInfo is null and appVersion ends up as "".
        val packageInfo: PackageInfo? = try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        } catch (e: Exception) {
            HamsterLogger.error("commoninfo_monitor", "Exception when fetching package info")
            null
        }
        packageInfo?.let {
            normalizeVersion(it.versionName ?: "")
        } ?: ""
    }
    val apmSdkVersion: String by lazy { "1.0" }
    val deviceType: String by lazy { buildUserAgent() }
    val osVersion: String by lazy { "${Build.VERSION.SDK_INT}" }
    val totalStorageMB: Long by lazy { hardwareInfo.totalStorageMB() }
    val screenWidthPx: Int by lazy { hardwareInfo.screenWidthPx() }
    val screenHeightPx: Int by lazy { hardwareInfo.screenHeightPx() }
    val screenDensity: Double by lazy { appContext.resources.displayMetrics.density.toDouble() }
    val totalMemoryKB: Long by lazy { hardwareInfo.totalMemoryKB() }
    val carrierName: String by lazy { systemInfo.carrierName() }
    val carrierCode: String by lazy { appContext.readCarrierCode() }
    /**
     * True only when the monitor reports "vpn", the state that maps to code 3.
     */
    val isVpnConnected get() = connectionTypeCode == 3
    val wifiIpAddress get() = readWifiIpAddress()
    val timeZone: String by lazy { timeZoneOffset }
    /**
     * latitude and longitude each call lastKnownLocation() separately, so the two values can come
     * from different fixes.
     */
    val latitude: Double? by lazy { lastKnownLocation()?.latitude }
    val longitude: Double? by lazy { lastKnownLocation()?.longitude }
    val freeMemory get() = memoryInfo.freeMemory()
    val freeStorage get() = memoryInfo.freeStorage()
    val brightness get() = appContext.readScreenBrightness()
    val isEmulator: Boolean by lazy { EmulatorDetector.isEmulator(appContext) }

    /**
     * Ethernet and cellular share code 1, and any unrecognized state string gives 4. The same
     * mapping is repeated in the networkMonitor callback, so change both together.
     */
    val connectionTypeCode
        get() =
            when (networkMonitor.networkState()) {
                "none" -> 0
                "ethernet", "cellular" -> 1
                "wifi" -> 2
                "vpn" -> 3
                else -> 4
            }

    // Version stored by the previous launch; the current version is saved when it differs.
    private val lastAppVersion: String? by lazy {
        // getString defaults to "" when nothing is stored, so a first run reads "" and then saves
        // appVersion. Later reads compare against the value read here, not the one just written.
        val preferences = appContext.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
        val version = preferences.getString("app_version", "")
        if (version != appVersion) {
            preferences.edit().putString("app_version", appVersion).apply()
        }
        version
    }

    /**
     * Example: with nothing stored, the version read back is "", so this is true.
     */
    val isFreshInstallation: Boolean by lazy { lastAppVersion.isNullOrEmpty() }

    /**
     * Example: stored "3.4" and current "3.5" gives true. A fresh install also gives true, because
     * "" differs from any non-empty version.
     */
    val isFirstLaunch: Boolean by lazy { lastAppVersion != appVersion }

    /**
     * Nothing registers until this is called, so CommonInfoState brightness and network fields are
     * only updated by the callbacks after this point.
     */
    fun startMonitoring() {
        brightnessObserver.register()
        networkMonitor.register()
    }

    /**
     * The network provider is tried before GPS. If it is permitted and enabled, its result is
     * returned even when null, and GPS is not tried. Any throwable is logged and gives null.
     */
    private fun lastKnownLocation(): Location? {
        val locationManager =
            appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        try {
            if (PermissionChecker.hasNetworkLocationPermission(appContext) && locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) {
                return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }
            if (PermissionChecker.hasGpsLocationPermission(appContext) && locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }
        } catch (e: Throwable) {
            HamsterLogger.logThrowable(e)
        }
        return null
    }

    /**
     * Returns "" when Wi-Fi is off or when any step throws.
     */
    private fun readWifiIpAddress() = kotlin.runCatching {
        val appContext =
            this.appContext.applicationContext
        val wifiManager =
            appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            ""
        } else {
            val wifiInfo = wifiManager.connectionInfo
            formatIpAddress(wifiInfo.ipAddress) ?: ""
        }
    }.getOrElse { "" }

    // The address is stored with its first octet in the lowest byte.
    private fun formatIpAddress(ipAddress: Int): String? {
        return ("${ipAddress and 0xFF}." +
            "${ipAddress shr 8 and 0xFF}." +
            "${ipAddress shr 16 and 0xFF}." +
            "${ipAddress shr 24 and 0xFF}")
    }

    private fun buildUserAgent(): String {
        // Spaces in brand and model become underscores and both are lowercased. Example: a brand
        // of "My Brand" gives "Brand/my_brand". Manufacturer is left as is.
        return "Brand/${Build.BRAND.replace(" ".toRegex(), "_").lowercase(Locale.getDefault())} Model/${
            Build.MODEL.replace(" ".toRegex(), "_").lowercase(Locale.getDefault())
        } OSVer/${Build.VERSION.SDK_INT} Manufacturer/${Build.MANUFACTURER}"
    }

    /**
     * The formatter uses the default time zone, so the offset shown is the device's. The GMT
     * Calendar only supplies the current instant.
     */
    private val timeZoneOffset
        get() =
            "GMT" + SimpleDateFormat("ZZZZZ", Locale.getDefault())
                .format(
                    Calendar.getInstance(
                        TimeZone.getTimeZone("GMT"),
                        Locale.getDefault(),
                    ).time,
                )

    /**
     * Drops everything from the first "@", then strips leading zeros from each component after
     * the first, keeping at least one digit. For example, "3.05.1@debug" becomes "3.5.1".
     */
    private fun normalizeVersion(version: String): String =
        version.split("@")[0].replace(Regex("\\.0+(?=\\d)"), ".")

    private fun Context.readCarrierCode(): String =
        try {
            // Keeps only the leading digit run of the operator string, and returns "" if the
            // telephony call throws.
            leadingDigits(
                (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .networkOperator,
            )
        } catch (e: Throwable) {
            HamsterLogger.logThrowable(e)
            ""
        }

    /**
     * Falls back to 125 when the brightness setting cannot be found.
     */
    private fun Context.readScreenBrightness(): Int =
        Settings.System.getInt(
            contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            125,
        )

    private val networkMonitor: NetworkMonitor2 by lazy {
        // On every connectivity change, this refreshes the VPN flag and Wi-Fi address from live
        // getters, then maps the reported state to the same codes as connectionTypeCode. On any
        // failure, the status is set to 4.
        NetworkMonitor2(AppGlobals.instance.appContext) { _, networkStatus ->
            try {
                HamsterLogger.debug("commoninfo_monitor", "network connectivity changed, networkState is $networkStatus")
                val commonInfoState = CommonInfoState
                commonInfoState.isVpn = isVpnConnected
                commonInfoState.localWifiIp = wifiIpAddress
                when (networkStatus) {
                    "none" -> commonInfoState.networkStatus = 0
                    "ethernet" -> commonInfoState.networkStatus = 1
                    "cellular" -> commonInfoState.networkStatus = 1
                    "wifi" -> commonInfoState.networkStatus = 2
                    "vpn" -> commonInfoState.networkStatus = 3
                    else -> commonInfoState.networkStatus = 4
                }
            } catch (e: Throwable) {
                HamsterLogger.error("commoninfo_monitor", "network connectivity changed failed:${e.message}")
                CommonInfoState.networkStatus = 4
            }
        }
    }

    private val brightnessObserver: BrightnessObserver by lazy {
        // Brightness changes are handled on the main looper and copied straight into
        // CommonInfoState.
        BrightnessObserver(
            appContext,
            Handler(Looper.getMainLooper()),
            object : BrightnessObserver.BrightnessListener {
                override fun onBrightnessChanged(brightess: Int) {
                    CommonInfoState.screenBrightness = brightess
                }
            },
        )
    }

    companion object {
        @Volatile
        private var instance: CommonInfoMonitor? = null

        /**
         * Uses double-checked locking on the volatile field. Only the context passed on the first
         * call is used, and later contexts are ignored.
         */
        fun obtain(context: Context): CommonInfoMonitor =
            instance
                ?: synchronized(this) {
                    instance
                        ?: CommonInfoMonitor(context).also { instance = it }
                }

        // Returns the run of digits at the start of the value.
        fun leadingDigits(value: String?): String {
            // Null and empty input both give "".
            if (TextUtils.isEmpty(value)) {
                return ""
            }
            val text = value!!
            val size = text.length
            var i = 0
            var end = 0
            // Example: "46001" reaches the end with end = 5 and returns all five digits. "460ab"
            // breaks at 'a' with i = 3 and returns "460". "a1" returns "".
            while (true) {
                if (i >= size) {
                    i = end
                    break
                }
                if (!Character.isDigit(text[i])) {
                    break
                }
                // end only becomes i + 1 at the last character, so it is only used when every
                // character is a digit.
                end = if (i == text.length - 1) i + 1 else i
                i++
            }
            return text.substring(0, i)
        }
    }
}
