/*
 * Holds session-level identifiers the app assigns (user, device, bundle details and others) and
 * combines them with device readings from CommonInfoMonitor into either a SessionPayload or a
 * protobuf CommonInfo message. Each settable property uses an observable delegate, so assigning a
 * different value after ApmSG is initialized calls refresh. refresh builds a fresh payload, copies
 * it into a StateChange.Payload and passes it to updateState, inherited from BaseObservable.
 * Before initialization, assignments are stored without triggering any refresh.
 */
package com.dalveren.hamster.sg.monitor.commoninfo

import android.content.Context
import beeshop.apm.protocol.DataOuterClass
import com.dalveren.hamster.base.manager.AppGlobals
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.bugsnag.core.BaseObservable
import com.dalveren.hamster.sg.monitor.bugsnag.core.SessionPayload
import com.dalveren.hamster.sg.monitor.bugsnag.core.StateChange
import java.util.Locale
import java.util.UUID
import kotlin.properties.Delegates.observable
import kotlin.reflect.KProperty

object CommonInfoState : BaseObservable() {

    /**
     * Shared change callback for every delegate below; a refresh is skipped when the old and new
     * values are equal or when ApmSG is not yet initialized. Example: after init, userId changing
     * from "a" to "b" refreshes once, and setting "b" again does nothing.
     */
    private fun <T> notifyIfChanged(property: KProperty<*>, oldValue: T, newValue: T) {
        if (oldValue != newValue && ApmSG.initialized) {
            refresh()
        }
    }

    /**
     * Generated once when the object initializes; as a val it is never reassigned, so its callback
     * never fires and the id stays constant for the process.
     */
    private val sessionId: String by observable(UUID.randomUUID().toString(), ::notifyIfChanged)
    internal var deSessionId: String by observable("", ::notifyIfChanged)
    internal var deviceId: String by observable("", ::notifyIfChanged)
    internal var userId: String by observable("", ::notifyIfChanged)
    internal var rnBundleCount: Int by observable(0, ::notifyIfChanged)
    internal var rnBundleVersion: String by observable("", ::notifyIfChanged)
    internal var deAppId: Int by observable(0, ::notifyIfChanged)
    internal var networkStatus: Int by observable(0, ::notifyIfChanged)
    internal var screenBrightness by observable(125, ::notifyIfChanged)
    internal var isVpn by observable(false, ::notifyIfChanged)
    internal var localWifiIp by observable("", ::notifyIfChanged)
    /**
     * Region and locale are captured from the default Locale once, at initialization, so they
     * reflect the device settings at that moment.
     */
    private var region by observable(Locale.getDefault().country, ::notifyIfChanged)
    private var locale by observable(Locale.getDefault().toString(), ::notifyIfChanged)

    /**
     * Exposes the private locale value captured at initialization.
     */
    fun getLocale2(): String {
        return locale;
    }

    /**
     * Reads device data from the CommonInfoMonitor for AppGlobals.appContext, so that global
     * context must already be set. A missing latitude or longitude becomes 0.0, and the current
     * time is read on each call, so every payload carries a fresh timestamp.
     */
    fun createPayload(): SessionPayload {
        val c = CommonInfoMonitor.obtain(AppGlobals.appContext)
        return SessionPayload(
            sessionId,
            deSessionId,
            deviceId,
            userId,
            rnBundleCount,
            rnBundleVersion,
            c.applicationId,
            c.appVersion,
            c.apmSdkVersion,
            c.osVersion,
            c.deviceType,
            c.connectionTypeCode,
            c.carrierName,
            c.carrierCode,
            c.totalStorageMB,
            c.screenWidthPx,
            c.screenHeightPx,
            c.screenDensity,
            c.timeZone,
            region,
            c.totalMemoryKB,
            c.isFirstLaunch,
            c.isFreshInstallation,
            c.latitude ?: 0.0,
            c.longitude ?: 0.0,
            1,
            c.freeMemory,
            c.freeStorage,
            System.currentTimeMillis(),
            c.isEmulator,
            deAppId,
            c.brightness.toDouble(),
            c.isRoot,
            c.isVpnConnected,
            c.wifiIpAddress
        )
    }

    /**
     * Fills the same fields as createPayload, but in protobuf form, and takes the context from the
     * caller instead of the global one; null coordinates again become 0.0.
     */
    fun buildCommonInfo(context: Context): DataOuterClass.CommonInfo {
        val c = CommonInfoMonitor.obtain(context)
        return DataOuterClass.CommonInfo.newBuilder()
            .setSessionId(sessionId)
            .setDeSessionId(deSessionId)
            .setDeviceId(deviceId)
            .setUserId(userId)
            .setRnBundleCount(rnBundleCount)
            .setRnBundleVersion(rnBundleVersion)
            .setDeAppId(deAppId)
            .setBundleId(c.applicationId)
            .setAppVersion(c.appVersion)
            .setApmSdkVersion(c.apmSdkVersion)
            .setOsVersion(c.osVersion)
            .setDeviceType(c.deviceType)
            .setNetworkStatus(c.connectionTypeCode)
            .setCarrierProviderName(c.carrierName)
            .setCarrierProviderCode(c.carrierCode)
            .setTotalStorageSize(c.totalStorageMB)
            .setScreenWidth(c.screenWidthPx)
            .setScreenHeight(c.screenHeightPx)
            .setScreenDensity(c.screenDensity)
            .setTimezone(c.timeZone)
            .setOsRegion(region)
            .setTotalMemory(c.totalMemoryKB)
            .setIsFirstLaunch(c.isFirstLaunch)
            .setIsFreshInstall(c.isFreshInstallation)
            .setLatitude(c.latitude ?: 0.0)
            .setLongitude(c.longitude ?: 0.0)
            .setOsType(1)
            .setAvailableMemory(c.freeMemory)
            .setAvailableStorageSize(c.freeStorage)
            .setCurrentTime(System.currentTimeMillis())
            .setIsSimulator(c.isEmulator)
            .setScreenBrightness(c.brightness.toDouble())
            .setIsRoot(c.isRoot)
            .setIsVpn(c.isVpnConnected)
            .setLocalWifiIp(c.wifiIpAddress)
            .build()
    }


    /**
     * Called from notifyIfChanged. It builds a payload and copies its fields positionally into
     * StateChange.Payload, so the argument order here must match that constructor's parameter
     * order, or values land in the wrong fields.
     */
    fun refresh() {
        val p = createPayload()
        updateState(
            StateChange.Payload(
                p.sessionId,
                p.deSessionId,
                p.deviceId,
                p.userId,
                p.rnBundleCount,
                p.rnBundleVersion,
                p.bundleId,
                p.appVersion,
                p.apmSdkVersion,
                p.osVersion,
                p.deviceType,
                p.networkStatus,
                p.carrierProviderName,
                p.carrierProviderCode,
                p.totalStorageSize,
                p.screenWidth,
                p.screenHeight,
                p.screenDensity,
                p.timezone,
                p.osRegion,
                p.totalMemory,
                p.isFirstLaunch,
                p.isFreshInstall,
                p.latitude,
                p.longitude,
                p.osType,
                p.availableMemory,
                p.availableStorageSize,
                p.currentTime,
                p.isSimulator,
                p.deAppId,
                p.screenBrightness,
                p.isRoot,
                p.isVpn,
                p.localWifiIp
            )
        )
    }
}
