/*
 * Forwards app-launch and home-page timing events to the ApmSG monitoring SDK and opens and closes
 * matching LaunchTracer spans. Each hook reads SystemClock.uptimeMillis and passes it to an ApmSG
 * setter, usually paired with a NativeHomeTraces trace start or stop. Start hooks open a span that
 * the matching end hook closes by the same name. Three flags are shared across calls: the
 * Application.onCreate start time, a cache-miss flag that gates the DSL load callback, and a flag
 * that stops native-home RN timings once the first home render has ended. The SDK's config and
 * toggle are built from the user component's settings and feature-toggle stores, both at init and
 * on toggle refresh.
 */
package com.dalveren.app.apm

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.alpha.alphastart.aspect.LaunchTracer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.home.native_home.perf.NativeHomeTraces
import com.dalveren.co.R
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.fps.PageTracking
import com.dalveren.shopeetracker.manager.SessionManager

/**
 * A singleton, so all state below is process-wide and lives as long as the process does.
 */
object ApmTracer {
    /**
     * Uptime in ms when Application.onCreate began. It stays -1 until onApplicationOnCreateStart
     * runs, so an earlier onApplicationCreateEnd would report -1 as the start time.
     */
    private var appStartTime = -1L
    /**
     * Set to true by the first onNativeHomePageRenderEnd, and nothing in this object resets it.
     * From then on the native-home RN view, RN load and floating callbacks skip their spans and
     * timestamps.
     */
    private var nativeHomeRenderEnded = false

    /**
     * Set by onDslCacheMiss and cleared by onDslDataLoadCallback. It is volatile, so a load
     * callback on another thread sees the miss.
     */
    @Volatile
    private var dslCacheMissed = false

    /**
     * hamster sdk call at beginning
     *
     * @param app is application instance
     */
    @JvmStatic
    fun initApm(app: Application) {
        ApmSG.attachApplication(app)
    }

    /**
     * Configures the SDK from local stores. When either the config or the toggle is missing, it
     * returns before init and the SDK stays uninitialised until onFeatureToggleResponse supplies
     * both. Any throwable is logged and swallowed, so app startup goes on.
     */
    @JvmStatic
    fun initHamster(context: Context) {
        try {
            val ccmsConfig = getCcmsConfigFromLocal(ShopeeApplication.get().component)
            val toggle = getFeatureToggleFromLocal(ShopeeApplication.get().component)
            // Both values are needed because the SDK takes the config and the toggle as a pair. A
            // null user component or toggle manager yields null here.
            if (ccmsConfig == null || toggle == null) {
                return
            }
            ApmSG.withConfig(ccmsConfig)
            ApmSG.withToggle(toggle)
            ApmSG.withDeAppId(0)
            ApmSG.withDeviceId(ReactApplication.get().component.deviceStore().deviceId)
            ApmSG.withDeSessionId(SessionManager.sessionId)
            // The with* setters run before init so that init starts with config, toggle and ids
            // already in place. The logger is attached only after init.
            ApmSG.init(context, false)
            ApmSG.setLogger(ShopeeApplication.get().component.loggerAddon())
        } catch (e: Throwable) {
            Logger2.error(e)
        }
    }

    /**
     * hamster sdk call when app foreground state changes
     *
     * @param foreground true when app moves to foreground, false when it moves to background
     */
    @JvmStatic
    fun setForegroundState(foreground: Boolean) {
        ApmSG.setForegroundState(foreground)
    }

    /**
     * hamster sdk usage to enable/disable apm functions
     */
    @JvmStatic
    fun setTrackingEnabled(enable: Boolean) {
        // Replaces the toggle with a copy that differs only in isEnabled, so the per-monitor flags
        // are kept.
        ApmSG.toggle = ApmSG.toggle.copy(isEnabled = enable)
        // Disabling also stops running monitors. Enabling only flips the flag here.
        if (!enable) ApmSG.stopMonitors()
    }

    /**
     * hamster sdk call when app is launched by notification
     */
    @JvmStatic
    fun onNotificationLaunch() {
        ApmSG.setLaunchSource("notification")
    }


    /**
     * hamster sdk call when app login with user id
     *
     * @param userId is user ID
     */
    @JvmStatic
    fun setUserId(userId: String) {
        ApmSG.withUserId(userId)
    }

    /**
     * Closes the DSL_Data_Load span and the data-fetch delay trace that onDslCacheMiss opened.
     * Without a prior cache miss it only logs, because no span is open.
     */
    @JvmStatic
    fun onDslDataLoadCallback(ifSuccess: Boolean) {
        // the DSL data load span is only open after a cache miss
        if (dslCacheMissed) {
            // Cleared before finishing, so a second callback for the same miss cannot close the
            // span or stamp the time again.
            dslCacheMissed = false
            selfDslDataLoadCallback()
            ApmSG.setNativeHomeDataLoadCallbackTimeMs(SystemClock.uptimeMillis())
            NativeHomeTraces.stopDataFetchDelayTrace()
        }
        Logger2.debug("onDslDataLoadCallback is called: $ifSuccess")
    }

    @JvmStatic
    fun refreshRnVersion() {
        refreshRnVersionInfo()
    }

    /**
     * Opens the DSL load span and the data-fetch delay trace, and arms dslCacheMissed so that the
     * next onDslDataLoadCallback closes them.
     */
    @JvmStatic
    fun onDslCacheMiss() {
        LaunchTracer.startSpans(
            "DSL_Data_Load",
            "com/dalveren/app/apm/HamsterManager#onDslCacheMiss"
        )
        dslCacheMissed = true
        // the APM launch timeline has no field for this mark: it goes to the log
        Logger2.debug("apm mark: DSL cache miss at ${SystemClock.uptimeMillis()}")
        NativeHomeTraces.startDataFetchDelayTrace()
        Logger2.debug("onDslCacheMiss is called")
    }

    /**
     * Re-reads config and toggle after fresh feature toggles arrive and pushes them to the SDK
     * through refresh, not init. It returns early, without refreshing the RN version, if either
     * value is missing.
     */
    @JvmStatic
    fun onFeatureToggleResponse() {
        val app = ShopeeApplication.get()
        val ccmsConfig = getCcmsConfigFromLocal(app?.component) ?: return
        val toggle = getFeatureToggleFromLocal(app?.component) ?: return
        Logger2.info("onFeatureToggleResponse and apm begin refresh")
        // The RN version and bundle count are sent first, so refresh sees current values.
        refreshRnVersionInfo()
        if (app != null) {
            ApmSG.withDeAppId(0)
            ApmSG.withDeviceId(ReactApplication.get().component.deviceStore().deviceId)
            ApmSG.withDeSessionId(SessionManager.sessionId)
            ApmSG.refresh(app, toggle, ccmsConfig, false)
        }
    }

    /**
     * hamster sdk call when application onCreate starts
     */
    @JvmStatic
    fun onApplicationOnCreateStart() {
        // Stored rather than sent now. onApplicationCreateEnd hands it to the SDK together with
        // the end time.
        appStartTime = SystemClock.uptimeMillis()
        LaunchTracer.finishSpans(
            "Launch_Provider",
            "com/dalveren/app/apm/HamsterManager#onApplicationOnCreateStart"
        )
    }

    /**
     * hamster sdk call after application created
     */
    @JvmStatic
    fun onApplicationCreateEnd(application: Application) {
        // Both create timestamps are set before onApplicationCreateEnd, so the SDK has the full
        // onCreate interval when notified.
        ApmSG.setAppOnCreateStartTime(appStartTime)
        ApmSG.setAppOnCreateEndTime(SystemClock.uptimeMillis())
        ApmSG.onApplicationCreateEnd(application)
        LaunchTracer.finishSpans(
            "application_start",
            "com/dalveren/app/apm/HamsterManager#onApplicationOnCreateEnd"
        )
    }

    /**
     * hamster sdk call when deSessionId changed
     */
    @JvmStatic
    fun onFrescoInitStart() {
        // Fresco start and end, and SDK manager start and end below, are plain timestamp pairs
        // with no span or trace attached.
        ApmSG.setFrescoStartTimeMs(SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun onFrescoInitEnd() {
        ApmSG.setFrescoEndTimeMs(SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun onSdkManagerInitStart() {
        ApmSG.setSdkInitStartTimeMs(SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun onSdkManagerInitEnd() {
        ApmSG.setSdkInitEndTimeMs(SystemClock.uptimeMillis())
    }

    /** A launch that opened another page from home is reported as redirected. */
    @JvmStatic
    fun setJumped(jumped: Boolean) {
        ApmSG.setRedirected(jumped)
    }

    @JvmStatic
    fun setNativeHomeEnabled(enabled: Boolean) {
        // the APM launch timeline has no field for this mark: it goes to the log
        Logger2.debug("apm mark: native home enabled=$enabled")
    }

    /**
     * Keeps the SDK's session id in step with the new value. The same setter is used at init with
     * SessionManager.sessionId.
     */
    @JvmStatic
    fun onDeSessionIdChanged(deSessionId: String) {
        ApmSG.withDeSessionId(deSessionId)
        Logger2.debug("onDeSessionIdChanged(): $deSessionId")
    }

    /**
     * Opens the native_home_page_render span and starts the render-start delay trace, which
     * onNativeHomePageRenderStart stops. The delay therefore covers home activity create to native
     * render start.
     */
    @JvmStatic
    fun onHomeActivityCreateStart() {
        LaunchTracer.startSpans(
            "native_home_page_render",
            "com/dalveren/app/apm/HamsterManager#homeActivityOnCreateStart"
        )
        ApmSG.setHomeActivityOnCreateTimeMs(SystemClock.uptimeMillis())
        NativeHomeTraces.startRenderStartDelayTrace()
    }

    @JvmStatic
    fun onHomeActivityCreateEnd() {
        // the APM launch timeline has no field for this mark: it goes to the log
        Logger2.debug("apm mark: home activity created at ${SystemClock.uptimeMillis()}")
    }

    @JvmStatic
    fun onHomeActivityResume() {
        // the APM launch timeline has no field for this mark: it goes to the log
        Logger2.debug("apm mark: home activity resumed at ${SystemClock.uptimeMillis()}")
    }

    @JvmStatic
    fun onHomePageDidMountStart() {
        LaunchTracer.startSpans(
            "RN_Home_Page_Render",
            "com/dalveren/app/apm/HamsterManager#onHomePageDidMountStart"
        )
        ApmSG.setRnHomePageRenderStartTimeMs(SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun onHomePageDidMountEnd() {
        ApmSG.setRnHomePageRenderEndTimeMs(SystemClock.uptimeMillis())
        LaunchTracer.finishSpans(
            "RN_Home_Page_Render",
            "com/dalveren/app/apm/HamsterManager#onHomePageDidMountEnd"
        )
    }

    /**
     * Starts the view-render trace and ends the render-start delay trace begun in
     * onHomeActivityCreateStart.
     */
    @JvmStatic
    fun onNativeHomePageRenderStart() {
        LaunchTracer.startSpans(
            "Native_HomeView_Init",
            "com/dalveren/app/apm/HamsterManager#onNativeHomePageRenderStart"
        )
        ApmSG.setNativeHomePageRenderStartTimeMs(SystemClock.uptimeMillis())
        NativeHomeTraces.startViewRenderTrace()
        NativeHomeTraces.stopRenderStartDelayTrace()
    }

    /**
     * Only the first call records the end time and stops the view-render trace. Later calls only
     * log. The span finish below runs on every call.
     */
    @JvmStatic
    fun onNativeHomePageRenderEnd() {
        // After this flag flips, onNativeHomeRNViewStart/End, onNativeHomeRnLoadStart/End and
        // onRnFloatingLoadStart/End do nothing.
        if (!nativeHomeRenderEnded) {
            nativeHomeRenderEnded = true
            ApmSG.setNativeHomePageRenderEndTimeMs(SystemClock.uptimeMillis())
            NativeHomeTraces.stopViewRenderTrace()
        } else {
            Logger2.debug("onNativeHomePageRenderEnd called more than once at ${SystemClock.uptimeMillis()}")
        }
        LaunchTracer.finishSpans(
            "total_launch_time#Native_HomeView_Init",
            "com/dalveren/app/apm/HamsterManager#onNativeHomePageRenderEnd"
        )
    }

    /**
     * The engine-init hooks pair a span, an SDK timestamp and a NativeHomeTraces trace. The end
     * hook stamps and stops the trace before finishing the span.
     */
    @JvmStatic
    fun onNativeHomeEngineInitStart() {
        LaunchTracer.startSpans(
            "Engine_Load_init",
            "com/dalveren/app/apm/HamsterManager#onNativeHomeEngineInitStart"
        )
        ApmSG.setNativeHomeEngineInitStartTimeMs(SystemClock.uptimeMillis())
        NativeHomeTraces.startEngineInitTrace()
    }

    @JvmStatic
    fun onNativeHomeEngineInitEnd() {
        ApmSG.setNativeHomeEngineInitEndTimeMs(SystemClock.uptimeMillis())
        NativeHomeTraces.stopEngineInitTrace()
        LaunchTracer.finishSpans(
            "Engine_Load_init",
            "com/dalveren/app/apm/HamsterManager#onNativeHomeEngineInitEnd"
        )
    }

    /**
     * Cache load follows the same start/end pattern as engine init, with its own span name and
     * trace.
     */
    @JvmStatic
    fun onNativeHomeCacheLoadStart() {
        LaunchTracer.startSpans(
            "Cache_Data_Load",
            "com/dalveren/app/apm/HamsterManager#onNativeHomeCacheLoadStart"
        )
        ApmSG.setNativeHomeCacheLoadStartTimeMs(SystemClock.uptimeMillis())
        NativeHomeTraces.startCacheLoadTrace()
    }

    @JvmStatic
    fun onNativeHomeCacheLoadEnd() {
        ApmSG.setNativeHomeCacheLoadEndTimeMs(SystemClock.uptimeMillis())
        NativeHomeTraces.stopCacheLoadTrace()
        LaunchTracer.finishSpans(
            "Cache_Data_Load",
            "com/dalveren/app/apm/HamsterManager#onNativeHomeCacheLoadEnd"
        )
    }

    /**
     * Reports an uncaught exception to the SDK synchronously, but only while launch is still
     * unfinished and an application context exists. Crashes after launch are left to other
     * handlers.
     */
    @JvmStatic
    fun ensureCrashRecorded() {
        val application = ShopeeApplication.get()?.applicationContext
        if (application == null || ApmSG.isLaunchFinished(application)) {
            return
        }
        ApmSG.onUncaughtExceptionSync(application)
    }

    /**
     * The start and end hooks for the RN view, RN load and floating content use private helpers to
     * open or close their spans. All of them are gated on nativeHomeRenderEnded, so late RN work
     * after the first render is not counted.
     */
    @JvmStatic
    fun onNativeHomeRNViewStart() {
        if (!nativeHomeRenderEnded) {
            selfNativeRNViewStart()
            ApmSG.setNativeRnViewLoadStartTimeMs(SystemClock.uptimeMillis())
        }
    }

    @JvmStatic
    fun onNativeHomeRNViewEnd() {
        if (!nativeHomeRenderEnded) {
            selfNativeRnViewEnd()
            ApmSG.setNativeRnViewLoadEndTimeMs(SystemClock.uptimeMillis())
        }
    }

    @JvmStatic
    fun onNativeHomeRnLoadStart() {
        if (!nativeHomeRenderEnded) {
            selfNativeHomePageRnLoadStart()
            ApmSG.setNativeHomePageRnLoadStartTimeMs(SystemClock.uptimeMillis())
        }
    }

    @JvmStatic
    fun onNativeHomeRnLoadEnd() {
        if (!nativeHomeRenderEnded) {
            selfNativeHomePageRnLoadEnd()
            ApmSG.setNativeHomePageRnLoadEndTimeMs(SystemClock.uptimeMillis())
        }
    }

    /**
     * The preload span is named Native_Home_Rendering_Engine, and the SDK gets separate preload
     * start and end times.
     */
    @JvmStatic
    fun onNativeHomePreloadStart() {
        LaunchTracer.startSpans(
            "Native_Home_Rendering_Engine",
            "com/dalveren/app/apm/HamsterManager#onNativePreloadStart"
        )
        ApmSG.setNativePreloadStartTimeMs(SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun onNativeHomePreloadEnd() {
        ApmSG.setNativePreloadEndTimeMs(SystemClock.uptimeMillis())
        LaunchTracer.finishSpans(
            "Native_Home_Rendering_Engine",
            "com/dalveren/app/apm/HamsterManager#onNativePreloadEnd"
        )
    }

    /**
     * Opens the RN main bundle span. The parsed and inflated hooks between start and end only log,
     * and onRnMainBundleLoadEnd closes the span.
     */
    @JvmStatic
    fun onRnMainBundleLoadStart() {
        LaunchTracer.startSpans(
            "RN_Main_Bundle_Load",
            "com/dalveren/app/apm/HamsterManager#onRnMainBundleLoadStart"
        )
        ApmSG.setRnMainBundleLoadStartTimeMs(SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun onRnMainBundleParsed() {
        // the APM launch timeline has no field for this mark: it goes to the log
        Logger2.debug("apm mark: RN main bundle parsed at ${SystemClock.uptimeMillis()}")
    }

    @JvmStatic
    fun onRnMainBundleInflated() {
        // the APM launch timeline has no field for this mark: it goes to the log
        Logger2.debug("apm mark: RN main bundle inflated at ${SystemClock.uptimeMillis()}")
    }

    @JvmStatic
    fun onRnMainBundleLoadEnd() {
        ApmSG.setRnMainBundleLoadEndTimeMs(SystemClock.uptimeMillis())
        LaunchTracer.finishSpans(
            "RN_Main_Bundle_Load",
            "com/dalveren/app/apm/HamsterManager#onRnMainBundleLoadEnd"
        )
    }

    @JvmStatic
    fun onRnFloatingLoadStart() {
        if (!nativeHomeRenderEnded) {
            selfNativeRnFloatingLoadStart()
            ApmSG.setNativeRnFloatingLoadStartTimeMs(SystemClock.uptimeMillis())
        }
    }

    @JvmStatic
    fun onRnFloatingLoadEnd() {
        if (!nativeHomeRenderEnded) {
            selfNativeRnFloatingLoadEnd()
            ApmSG.setNativeRnFloatingLoadEndTimeMs(SystemClock.uptimeMillis())
        }
    }

    fun onFirstScreenComponent() {
        LaunchTracer.finishSpans(
            "FirstScreenComponentTime",
            "com/dalveren/app/apm/HamsterManager#onFirstScreenComponent"
        )
    }

    /**
     * The template preload start and end each stamp an SDK time and open or close the
     * Virtual_View_Preload span.
     */
    @JvmStatic
    fun onVvTemplatePreloadStart() {
        LaunchTracer.startSpans(
            "Virtual_View_Preload",
            "com/dalveren/app/apm/HamsterManager#onVVTemplatePreloadStart"
        )
        ApmSG.setVvtemplatePreloadStartTimeMs(SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun onVvTemplatePreloadEnd() {
        ApmSG.setVvtemplatePreloadEndTimeMs(SystemClock.uptimeMillis())
        LaunchTracer.finishSpans(
            "Virtual_View_Preload",
            "com/dalveren/app/apm/HamsterManager#onVVTemplatePreloadEnd"
        )
    }

    /**
     * Passes the page-tracking object straight to the SDK.
     */
    @JvmStatic
    fun addPageTracking(pageTracking: PageTracking) {
        ApmSG.addPageTracking(pageTracking)
    }

    /**
     * Returns the APM config held in the user's setting store, or null when there is no user
     * component. A null result stops both initHamster and onFeatureToggleResponse early.
     */
    private fun getCcmsConfigFromLocal(userComponent: UserComponent?): CcmsApmConfig? {
        if (userComponent != null) {
            val ccmsConfig = userComponent.settingConfigStore().apmConfig
            Logger2.debug("apm local ccms config is $ccmsConfig")
            return ccmsConfig
        } else {
            Logger2.info("apm getCcmsConfigFromLocal failed because userComponent is null")
        }
        return null
    }

    /**
     * Builds an ApmToggle from feature-toggle lookups by key. It returns null when the user
     * component or its toggle manager is missing. Each flag is read once, at the moment of the
     * call.
     */
    private fun getFeatureToggleFromLocal(userComponent: UserComponent?): ApmToggle? {
        var toggle: ApmToggle? = null
        if (userComponent != null) {
            val toggleManager = userComponent.featureToggleManager()
            if (toggleManager != null) {

                val apmOn =
                    toggleManager.isEnabled("365c793380923a2c4bbf509041fbeca779858585c582181c421699631725a14b")
                val fpsMonitorOn =
                    toggleManager.isEnabled("9367bb1bbb8af78a7beff30e19243afbef578f2bd62adb9c9bc2bd46bf769ce2")
                val storageMonitorOn =
                    toggleManager.isEnabled("cde22d87f78b43328bee26ae1afc5b7f5ee4fdfa2adaf0991118c32897cf5fd7")
                val launchMonitorOn =
                    toggleManager.isEnabled("af215d3633660402855f0097d25bf2ed86aaa012689edf64c17e542a687fbd16")

                val pageLoadingMonitorOn =
                    toggleManager.isEnabled("52570c6debeeb1515e0d9222a5d603acaba0ab548f67a23b7bc8dafc1576c120")
                val networkMonitorOn =
                    toggleManager.isEnabled("69ac75d3570a49ae908078e483744e627e8a6ccb633766e1c8a64d752d6c57e2")
                val customMonitorOn =
                    toggleManager.isEnabled("e21721ff24700b5243ab7060c60a9b8fad2c9ec1d1e465d09d6f0567fe022dca")
                // regionCode in isBugsnagSupported is fixed at "CO", so this default is false for
                // the four bugsnag reads below.
                val default = isBugsnagSupported()
               // Only the bugsnag, Java crash, native crash and ANR flags pass a default. The
               // other lookups take just a key.
               val bugsnagOn = toggleManager.isEnabledOrDefault("9310a74f506b0c3e3c8cc5a273e1b72d5c5f75f1d493e1d3b60b7a053f766cb0",default)
               val bugsnagJavaCrashOn = toggleManager.isEnabledOrDefault("921d86b199ef3a4948417350dcef181691ba6340661df31c92b72f787392d005",default)
               val bugsnagNativeCrashOn = toggleManager.isEnabledOrDefault("2327e50c7bbaffeb4e0740b6cddee3c5b2ed06d55c811d069e8cee84b810cf08",default)
               val bugsnagAnrOn = toggleManager.isEnabledOrDefault("a49b12caf3a3475a7830532d7a3faee25860e84aaeef45f4d3c570a58d16a5db",default)
                val imageMonitorOn = toggleManager.isEnabled("37f4d718a56fc882a1a1e3b8b2742504fa730522a8bc7427c0e6c9cee4adc35c")
                val memoryUsageMonitorOn = toggleManager.isEnabled("72cc65850a4ca3da17dbfe35ceb6d8394c27968b68615618629b3158c84d6025")
                val bugsnagBlockOn = toggleManager.isEnabled("2197046b1e4986b458e9cc6b0519b5c5ab6fdf0ec8d4dd9015d3d284eb54319b")
                val pageMonitorNewDetectionAlgorithm = toggleManager.isEnabled("e1dbdb08c2cc57b45f1c2306d1195617bbc2a3d38d88e0150a4546d2df42c83f")

                // Arguments are positional and must follow the ApmToggle field order.
                // pageMonitorNewDetectionAlgorithm is sixth there, not last as in the reads above.
                toggle = ApmToggle(apmOn,fpsMonitorOn,storageMonitorOn,launchMonitorOn,pageLoadingMonitorOn,pageMonitorNewDetectionAlgorithm,networkMonitorOn,customMonitorOn,bugsnagOn,bugsnagJavaCrashOn,bugsnagNativeCrashOn,bugsnagAnrOn,imageMonitorOn,memoryUsageMonitorOn,bugsnagBlockOn)
                Logger2.debug("apm local feature toggle is $toggle")
                return toggle
            } else {
                Logger2.info("apm getFeatureToggleFromLocal failed because toggleManager is null")
            }
        } else {
            Logger2.info("apm getFeatureToggleFromLocal failed because userComponent is null")
        }
        return null
    }

    /**
     * Sends the RN manifest version and bundle count to the SDK. It is called from
     * refreshRnVersion and before each toggle refresh.
     */
    private fun refreshRnVersionInfo() {
        val rnContext = ReactApplication.get().component.loader
        // fall back to the prepackaged manifest version when no manifest version is loaded
        val rnVersion = (rnContext.manifest?.version).let {
            // TextUtils.isEmpty is true for null as well as "", so the !! branch runs only on a
            // non-empty string. For example, a null manifest sends the prepackaged version string
            // instead.
            if (TextUtils.isEmpty(it)) ResourceHelper.getString(R.string.rn_prepackaged_manifest_version) else it!!
        }
        ApmSG.withVersion(rnVersion)
        // The count is the size of the bundles list. For example, three bundles send 3. A null at
        // any step leaves the last count in place.
        val bundleSize = ReactApplication.get()?.component?.reactStore?.manifest?.bundles
        if (bundleSize != null) {
            ApmSG.withRnBundleCount(bundleSize.size)
        }
    }

    /**
     * Returns true only for "SG" or "ID". With regionCode fixed at "CO", the result is false.
     */
    private fun isBugsnagSupported():Boolean
    {
        val regionCode = "CO"
        Logger2.debug("bugsnag support current region code is $regionCode")
        return regionCode == "SG" || regionCode == "ID"
    }


    /**
     * Closes the span opened in onDslCacheMiss. It is called only from onDslDataLoadCallback while
     * dslCacheMissed is set.
     */
    private fun selfDslDataLoadCallback() {
        LaunchTracer.finishSpans(
            "DSL_Data_Load",
            "com/dalveren/app/apm/HamsterManager#selfDslDataLoadCallback"
        )
    }

    /**
     * Opens the Home_View_Build span, which selfNativeHomePageRnLoadEnd closes by the same name.
     */
    private fun selfNativeHomePageRnLoadStart() {
        LaunchTracer.startSpans(
            "Home_View_Build",
            "com/dalveren/app/apm/HamsterManager#selfNativeHomePageRnLoadStart"
        )
    }

    private fun selfNativeHomePageRnLoadEnd() {
        LaunchTracer.finishSpans(
            "Home_View_Build",
            "com/dalveren/app/apm/HamsterManager#selfNativeHomePageRnLoadEnd"
        )
    }

    /**
     * Opens the NativeHomeView_To_Homepage_Render span, which selfNativeRnViewEnd closes.
     */
    private fun selfNativeRNViewStart() {
        LaunchTracer.startSpans(
            "NativeHomeView_To_Homepage_Render",
            "com/dalveren/app/apm/HamsterManager#selfNativeRNViewStart"
        )
    }

    private fun selfNativeRnViewEnd() {
        LaunchTracer.finishSpans(
            "NativeHomeView_To_Homepage_Render",
            "com/dalveren/app/apm/HamsterManager#selfNativeRNViewEnd"
        )
    }

    /**
     * Opens the RN_Float_Render span, which selfNativeRnFloatingLoadEnd closes.
     */
    private fun selfNativeRnFloatingLoadStart() {
        LaunchTracer.startSpans(
            "RN_Float_Render",
            "com/dalveren/app/apm/HamsterManager#selfNativeRnFloatingLoadStart"
        )
    }

    private fun selfNativeRnFloatingLoadEnd() {
        LaunchTracer.finishSpans(
            "RN_Float_Render",
            "com/dalveren/app/apm/HamsterManager#selfNativeRnFloatingLoadEnd"
        )
    }
}
