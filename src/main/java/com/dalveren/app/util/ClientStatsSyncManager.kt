/*
 * Builds a ClientStats snapshot of device, app, fingerprint, location and network details and
 * submits it as a ClientStatsRequest. reportClientStats gathers the values through
 * buildClientStats from DeviceStore, DeviceInfoCollector, DeviceUtils2 and static helpers, then
 * submits and logs them. sendDeviceInfoAsync runs the same report in a coroutine and suspends
 * until it ends.
 */
package com.dalveren.app.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.location.LocationService.LSLocationPool
import com.dalveren.addon.zenbedex.ZenbedexAddon
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.request.extended.clientstats.ClientStats
import com.dalveren.app.network.request.extended.clientstats.ClientStatsRequest
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.react.modules.app.networkinfo.NetworkInfoModule
import com.dalveren.app.sdk.modules.AppConfigProvider
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagLogger
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.libdeviceinfo.network.NetworkUtils2
import com.dalveren.protocol.ads.action.TrackingPlatformType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClientStatsSyncManager (
    private val deviceStore: DeviceStore,
    private val collector: DeviceInfoCollector,
    private val context: ShopeeApplication,
    private val zenbedexAddon: ZenbedexAddon) {

    /**
     * Taken from DeviceUtils2.getInstance() when the manager is built. It supplies the device info
     * value and the network name.
     */
    private val deviceInfo: DeviceUtils2

    init {
        deviceInfo = DeviceUtils2.getInstance()
    }

    /**
     * Reads every value fresh on each call. Only the location and tampered fingerprint fields
     * depend on permission or tamper state.
     */
    private fun buildClientStats(): ClientStats {
        //device store related info
        val deviceId = deviceStore.getDeviceId()
        val uid = deviceStore.getUid()
        val uuid = deviceStore.getUuid()
        val deviceValue = deviceInfo.getDeviceInfo()

        //tracking flag
        val trackingEnabled = collector.createMediumFrequencyCollector().isTrackingEnabled()

        //fp related
        val fingerprint = deviceStore.getFingerprint()
        val isTampered = deviceStore.isFingerprintTampered()
        // Empty unless the store marks the fingerprint as tampered.
        val tamperedFingerprint = if (isTampered) {
            deviceStore.getTamperedFingerprint()
        } else {
            ""
        }

        //loc related
        var longitude: Float = 0.0f
        // Zero coordinates and status 0 are sent when fine location permission is not granted.
        var latitude: Float = 0.0f
        var locationStatusValue: Int = 0
        val checkRst =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        if (checkRst == PackageManager.PERMISSION_GRANTED) {
            // With permission granted but no location in the pool, the coordinates stay 0 while
            // the status is still read.
            val loc = LSLocationPool.getInstance().getLocation()
            if (loc != null) {
                longitude = loc.longitude.toFloat()
                latitude = loc.latitude.toFloat()
            }

            locationStatusValue = getLocationStatus()
        }

        //platform : android_app
        val platformTypeValue = TrackingPlatformType.ANDROID_APP.getValue()
        //system version : android
        val deviceModeleValue = "android " + Build.VERSION.RELEASE

        //build version
        val flavorValue = collector.v2Collector.getAppInfo().getBuildVersion()

        //app version
        val appVersionValue = AppInfoHelper.getAppVersion()
        // Each address comes from its own low frequency collector instance.
        val connectionIpv4Address = collector.createLowFrequencyCollector().getIpv4Address()
        val connectionIpv6Address = collector.createLowFrequencyCollector().getIpv6Address()

        val networkFlag = NetworkInfoModule.getNetworkType(context)
        val networkName = deviceInfo.getNetworkName()

        // The app id as the SDK plug-ins see it (unset where the app keeps none).
        val appId = AppConfigProvider().appInfo.appId

        // The same black box that goes in the stats is also logged under the ZENBEDEX tag.
        val blackBox = zenbedexAddon.provider.getBlackBox()
        FzLoggerTagLogger.log(
            ShopeeFZLoggerTag.ZENBEDEX,
            blackBox,
            "CMD_CLIENT_STATS"
        )

        // clientId and deviceModelId are fixed literals. appId is 0 when the provider has none,
        // and isVpn is true only when NetworkUtils2 reports flag 1.
        return ClientStats(deviceId = deviceId,
                           uid = uid,
                           clientId = 573,
                           deviceUuid = uuid,
                           deviceInfoValue = deviceValue,
                           trackingEnabled = trackingEnabled,
                           fingerprint = fingerprint,
                           fingerprintTampered = isTampered,
                           tamperedFingerprint = tamperedFingerprint,
                           rpcLongitude = longitude.toFloat(),
                           rpcLatitude = latitude.toFloat(),
                           rpcLocationStatus = locationStatusValue,
                           trackingPlatformType = platformTypeValue,
                           deviceModelId = "2201",
                           systemVersion = deviceModeleValue,
                           buildVersion = flavorValue,
                           appVersion = appVersionValue,
                           connectionIpv4Address = connectionIpv4Address,
                           connectionIpv6Address = connectionIpv6Address,
                           networkFlag = networkFlag.toString(),
                           networkName = networkName,
                           appId = appId?.toInt() ?: 0,
                           channelId = "android",
                          blackBox = blackBox,
                            package_name = context.packageName,
                            isVpn = NetworkUtils2.getNetworkFlag(context) == 1,
                         network_operator = NetworkUtils2.getNetworkOperator(context),
                            tong_dun_fp = SPSSDKDelegate.getDeviceFingerprint(ShopeeApplication.get())
        )
    }

    /**
     * Maps location services on to 2 and off to 1. The value 0 is left for the no-permission case
     * in buildClientStats.
     */
    private fun getLocationStatus(): Int {
        return when(LSLocationPool.getInstance().isLocationEnabled()) {
            true -> {
                2
            }
            false -> {
                1
            }
        }
    }

    /**
     * A missing client id is sent as an empty string. The stats are built on the calling thread
     * before submit().
     */
    fun reportClientStats(triggerSource: String) {
        val clientId = deviceStore.getClientId() ?: ""
        val clientStats = buildClientStats()
        val request = ClientStatsRequest(clientId, clientStats)
        request.submit()

        // Logs after submit(), including the full stats string.
        Logger2.debug("CMD_CLIENT_STATS : " +
                "triggered when %s\n-- Request clientId : %s\n" +
                "-- ClientInfo : %s",
            triggerSource, clientId, clientStats.toString())
    }

    /**
     * Suspends until the report finishes. The job runs on GlobalScope's default dispatcher and is
     * not a child of the caller, so cancelling the caller ends the wait but not the report.
     */
    suspend fun sendDeviceInfoAsync(triggerSource: String) {
        Logger2.debug("CMD_CLIENT_STATS : triggered for %s -- Start", triggerSource)

        val job = GlobalScope.launch {
            reportClientStats(triggerSource)
        }
        // The Start and End lines carry the same triggerSource, so they can be paired in the log.
        job.join()

        Logger2.debug("CMD_CLIENT_STATS : triggered for %s -- End", triggerSource)
    }
}
