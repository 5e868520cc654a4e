/*
 * Decides whether the native home page is shown and keeps the answer in a boolean preference. The
 * preference is refreshed on the main thread from a feature flag and a version-keyed toggle map.
 * onForegroundRefresh and onConfigUpdated both post the same refresher. When the page turns from
 * inactive to active, the refresher starts the DSL engine and loads data. Readers call
 * isNativeHomeActive, which reports its result to APM and returns false whenever the debug flag is
 * enabled. The remaining methods read separate feature toggles and an A/B value.
 */
package com.dalveren.app.ui.home.native_home.configs

import android.os.Handler
import android.os.Looper
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.client.ClientHelper
import info.metadude.android.typedpreferences.BooleanPreference

object HomePageConfigure {
    private const val FEATURE_FLAG_NATIVE_HOME_PAGE_TOGGLE = "700484fecb371509c93c61803317ecc0e7db71965bb78f0bfba1b294cdd05b4e"

    /**
     * isSupportedRegion checks against this set, and its result is the default for both the stored
     * preference and the feature flag.
     */
    private val nativeRegionCodes = setOf("BR", "ID", "SG", "MY", "PH", "TW", "TH")
    /**
     * Bound to the main looper, so the refresher runs on the main thread whichever thread asks for
     * a refresh.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Created when the object is first accessed and registered in the init block, so events reach
     * this object only after something has touched it.
     */
    private val eventBusHandle: EventBusRegistration =
        EventHandlerFactory.forHomePageConfigure(this)
    /**
     * Lazy, so the preference store is opened on first use; isSupportedRegion() is the value
     * returned while the key has never been written.
     */
    private val enableNativeHomePagePref by lazy {
        BooleanPreference(
            ShopeeApplication.getPreferences("native_home_page"),
            "enable_native_home_page",
            isSupportedRegion()
        )
    }

    /**
     * Looks up the toggle for the current app version. Keys are either a single version or a
     * "from-to" range, where "*" leaves that end open; the first matching key decides.
     */
    private fun matchesToggleConfig(): Boolean {
        // Keys are visited in the map's iteration order, and the first match returns, so
        // overlapping keys are resolved by that order. For example, with app version 2.5, key
        // "2.0-*" splits into ["2.0", "*"], takes the open-upper-end branch, and matches because
        // 2.0 <= 2.5. A key with more than one dash uses only its first two parts.
        val toggleConfig = SettingConfigStore.getInstance().nativeHomePageToggleConfig
        toggleConfig.keys.forEach { key ->
            val range = key.split("-")
            if (range.size == 1) {
                if (AppManagerHelper.normalizeVersion(range[0]) == AppManagerHelper.getAppVersion()) {
                    return toggleConfig[key] ?: false
                }
            } else {
                if (range[0] == "*") {
                    if (range[1] == "*" || AppManagerHelper.normalizeVersion(range[1]) >= AppManagerHelper.getAppVersion()) {
                        return toggleConfig[key] ?: false
                    }
                } else if (range[1] == "*") {
                    if (AppManagerHelper.normalizeVersion(range[0]) <= AppManagerHelper.getAppVersion()) {
                        return toggleConfig[key] ?: false
                    }
                } else if (AppManagerHelper.normalizeVersion(range[0]) <= AppManagerHelper.getAppVersion() && AppManagerHelper.normalizeVersion(range[1]) >= AppManagerHelper.getAppVersion()) {
                    return toggleConfig[key] ?: false
                }
            }
        }
        // Reached when the map is empty or no key covers the current version.
        return false
    }

    init {
        eventBusHandle.register()
    }

    /**
     * isEnabledOrDefault falls back to isSupportedRegion() when the flag has no value.
     */
    private fun isFeatureFlagEnabled() = ShopeeApplication.get().component.featureToggleManager()
        .isEnabledOrDefault(FEATURE_FLAG_NATIVE_HOME_PAGE_TOGGLE, isSupportedRegion())

    /**
     * Updates [enableNativeHomePagePref] from the feature toggle and the version config.
     */
    private object ConfigRefresher : Runnable {
        override fun run() {
            // Read before the write below so the off-to-on transition can be detected; it uses the
            // same formula as isNativeHomeActive but does not report to APM.
            val wasActive = !ClientHelper.DebugFlag.isDebugEnabled() && enableNativeHomePagePref.get()
            // Both conditions must hold, so either a disabled flag or an unmatched version turns
            // the page off.
            enableNativeHomePagePref.set(isFeatureFlagEnabled() && matchesToggleConfig())
            // Engine start and data load happen only on the transition, so repeated refreshes
            // while active do not reload. This call also reports the new state to APM.
            if (isNativeHomeActive() && !wasActive) {
                DSLDataLoader.initLeegoEngine()
                DSLDataLoader.loadNewData()
            }
        }
    }

    /**
     * Runs [ConfigRefresher] on the main thread.
     */
    private fun postRefresh() {
        // Posting always enqueues, so even a call made on the main thread runs after the current
        // message finishes.
        mainHandler.post(ConfigRefresher)
    }

    fun onForegroundRefresh() {
        postRefresh()
    }

    fun onConfigUpdated() {
        postRefresh()
    }

    /**
     * @return whether the Native Home Page is active; the result is also reported to APM.
     */
    fun isNativeHomeActive(): Boolean {
        val active: Boolean =
            !ClientHelper.DebugFlag.isDebugEnabled() && enableNativeHomePagePref.get()
        // Every call reports, so each read refreshes the APM value.
        ApmTracer.setNativeHomeEnabled(active)
        return active
    }

    fun isSupportedRegion(): Boolean = "CO" in nativeRegionCodes

    fun disableNativeHomePage() {
        // Writes the same store and key that enableNativeHomePagePref uses, synchronously; the
        // next refresh overwrites it with the recomputed value.
        ShopeeApplication.getPreferences("native_home_page")
            .edit().putBoolean("enable_native_home_page", false).commit()
    }

    fun isFeatureToggleOneEnabled(): Boolean {
        return ShopeeApplication.get().component.featureToggleManager().isEnabled("b7616293191f8a80f9fd63a7660ed95675626572b0753853b316e6ffa9fcc928")
    }

    fun isFeatureToggleTwoEnabled(): Boolean {
        return ShopeeApplication.get().component.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")
    }

    fun isMegaSaleEnabled(): Boolean {
        // True if the A/B value equals "Test" or the toggle is on; the A/B check runs first and
        // short-circuits.
        return ShopeeApplication.get().component.aBTestingConfigManager().getConfigValue("prm.megasale") == "Test"
            || ShopeeApplication.get().component.featureToggleManager().isEnabled("f93c68058d80dc1a4d1d7b09bf41e313f4ae3617a1efd71a8f88ebf3e9d80a49")
    }

    fun isFeatureToggleThreeEnabled(): Boolean {
        return ShopeeApplication.get().component.featureToggleManager().isEnabled("fd9a6c47fafbd043352c7e49ca4cb3bf2029e8e4bfeaa46b1125593c3479a0b6")
    }
}
