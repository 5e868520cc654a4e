/*
 * Configures Google Analytics and ShopeeTracker, building and initializing the tracker and then
 * installing callbacks that the tracker calls later to read the user id, A/B signature,
 * fingerprint and other identifiers. setupTrackingMeta registers a function that builds a new
 * TrackingMeta and cookie each time it runs, from UserStore2, AppInfoHelper and the install source
 * read from the app's manifest metadata. initShopeeTracker has to run before the
 * ShopeeTracker.getInstance calls, including the one in setupTrackingMeta, because they use the
 * instance it initializes.
 */
package com.dalveren.app.application

import android.content.Context
import android.content.pm.PackageManager
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.analytics.GoogleAnalytics
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface

/**
 * Maps the INSTALL_SOURCE_NAME metadata value to a numeric install channel; each preinstall code
 * is its store code plus 100, e.g. samsung 3 and samsung_preinstall 103, honor 11 and
 * honor_preinstall 111.
 */
private val installChannelMap: Map<String, Int> = mapOf(
    "play" to 1,
    "baidu" to 2,
    "samsung" to 3,
    "huawei" to 4,
    "oppo" to 5,
    "xiaomi" to 6,
    "vivo" to 7,
    "wiko" to 8,
    "myyes" to 9,
    "aura" to 10,
    "honor" to 11,
    "samsung_preinstall" to 103,
    "huawei_preinstall" to 104,
    "oppo_preinstall" to 105,
    "xiaomi_preinstall" to 106,
    "vivo_preinstall" to 107,
    "honor_preinstall" to 111,
    "" to 0
)

/**
 * Returns the same map instance held in installChannelMap, typed as a read-only Map.
 */
fun getInstallChannelMap(): Map<String, Int> {
    return installChannelMap
}

fun getInstallSource(): String {
    var installSource = ""
    val appContext: Context = ShopeeApplication.get()
    // Any exception from reading package info is swallowed, and the function then returns the
    // empty default.
    try {
        val app = appContext.packageManager.getApplicationInfo(
            appContext.packageName,
            PackageManager.GET_META_DATA
        )
        val data = app.metaData
        if (data != null) {
            // A missing key or a null value gives the empty default through the elvis operator.
            installSource = data.getString("INSTALL_SOURCE_NAME") ?: ""
        }
    } catch (e: Exception) {
    }
    return installSource
}

fun setupGoogleAnalytics(context: Context, settingConfigStore: SettingConfigStore) {
    // The local dispatch period is read from the setting config store each time this runs.
    GoogleAnalytics.getInstance(context)
        .setLocalDispatchPeriod(settingConfigStore.gaLocalDispatchPeriod())
}

fun initShopeeTracker(context: Context, configStore: SettingConfigStore) {
    ShopeeTracker.initialize(
        ShopeeTracker.Builder(context)
            .setConfigUrl(System.getProperty("app.tracker.config.url", "http://content.tracker.example/track_config/config_v2.json"))
            .addConfig("source", "android_app")
            .addConfig("url", AppUrls.SITE_URL)
            .setTrackingUrl(AppUrls.tracingUrl)
            .setEnabled(configStore.biEnabled())
            .setMonitorEnabled(true)
            .setHandler(ExceptionLogger)
    )

    initNoOp()
    setupTrackingMeta()
    ShopeeTracker.getInstance().setConfigInstance(object : ShopeeTrackerConfigInterface {
        override fun getAbtestSignature(): String? {
            // The A/B signature is sent only for a logged-in user; otherwise the tracker gets
            // null.
            val info: com.dalveren.app.appuser.UserInfo =
                ShopeeApplication.get().component.loggedInUser()
            return if (info.isLoggedIn) {
                ShopeeApplication.get().component.aBTestingConfigManager().getSignature()
            } else {
                null
            }
        }

        override fun getUserId(): Long? {
            // a user id of 0 means no logged-in user
            val uid = UserStore2.getInstance().userId().get(0)

            // Returns null rather than 0L, so the tracker sees no user id when signed out.
            return if (uid != 0) uid.toLong() else null
        }

        override fun getFingerPrint(): String = SPSSDKDelegate.getDeviceFingerprint(context)

        override fun getAppsflyerId(): String? = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

        override fun getRNVersion(): String = ReactApplication.get().rnVersion.toString()
    })

    // Forwards each tracker session id change to ApmTracer, so ApmTracer receives the new id.
    ShopeeTracker.getInstance().addSessionBridge(object : ShopeeTrackerSessionInterface {
        override fun sessionIdChanged(sessionId: String) {
            ApmTracer.onDeSessionIdChanged(sessionId)
        }
    })
}

fun setupTrackingMeta() {
    // The lambda runs whenever the tracker asks for meta, so identifiers, user id and install
    // channel are read again each time rather than stored here.
    ShopeeTracker.getInstance().setTrackingMetaFunction {
        val meta = TrackingMeta()
        meta.app_version = AppInfoHelper.getShortVersion()
        meta.locale = "CO"
        meta.finger_print = AppInfoHelper.getDeviceUid()
        meta.advertising_id = AppInfoHelper.getDeviceIdHex()
        val id = UserStore2.getInstance().userId().get(0)
        meta.appId = 0
        val channelCode = getInstallSource()
        // A source absent from the map falls back to 0, e.g. "samsung_preinstall" gives 103 and an
        // unlisted name gives 0.
        meta.install_channel = installChannelMap[channelCode] ?: 0

        val cookie = TrackingCookie()
        // SPC_U stays null when the user id is 0; SPC_F copies meta.finger_print, so it has to
        // come after that field is set above.
        cookie.SPC_U = if (id != 0) id.toString() else null
        cookie.SPC_F = meta.finger_print
        // A tracking id or iv that has not been set falls back to an empty string.
        cookie.SPC_T_ID = UserStore2.getInstance().trackingId().get("")
        cookie.SPC_T_IV = UserStore2.getInstance().trackingIv().get("")

        meta.cookies = cookie

        return@setTrackingMetaFunction meta
    }
}

/**
 * Has no body, so the call in initShopeeTracker does nothing.
 */
private fun initNoOp() {}
