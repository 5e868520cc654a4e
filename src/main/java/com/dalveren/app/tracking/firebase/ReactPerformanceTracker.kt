/*
 * Times two React Native startup phases with Firebase-enabled PerformanceTrace objects and reports
 * each start and end to ApmTracer as well. startBundleLoadTrace registers the tracker as an
 * instance listener, so onReactContextInitialized can stop the bundle trace once the context is
 * ready and then unregister. If a context already exists, neither the trace nor the listener is
 * set up. startHomePageTrace and finishHomePageTrace bracket the home page render, and two flags
 * keep its start and its ApmTracer end event to one each. Both traces carry a bundle_type
 * attribute, plus device attributes when the settings store enables them.
 */
package com.dalveren.app.tracking.firebase

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.util.BBBrandHack
import com.dalveren.app.util.StorageBenchmarkHelper

/**
 * 跟踪 React Native 主 bundle 加载和主页渲染的 Performance Trace
 */
class ReactPerformanceTracker(
    private val manager: ReactInstanceManager,
    private val config: ReactConfig,
    private val benchmarkUtil: StorageBenchmarkHelper,
    private val settingConfigStore: SettingConfigStore,
) : ReactInstanceManager.ReactInstanceEventListener {
    // Trace for loading react main bundle
    private var mainBundleTrace: PerformanceTrace? = null

    // Trace for rendering home page
    private var homePageTrace: PerformanceTrace? = null

    // 主页渲染 Trace 是否已经开始
    private var homePageRendered = false

    // 主页 Trace 结束是否已上报
    private var homePageTraceStopped = false

    /**
     * 结束主页渲染的 Performance Trace。
     */
    fun finishHomePageTrace() {
        // Stopping and then clearing the field means a repeated call finds null and stops nothing
        // twice.
        homePageTrace?.stop()
        homePageTrace = null

        // The end event goes out on the first call even if no home page trace was ever started,
        // and never again afterwards.
        if (!homePageTraceStopped) {
            ApmTracer.onHomePageDidMountEnd()
            homePageTraceStopped = true
        }
    }

    /**
     * 开始跟踪主 bundle 加载会话的性能。
     *
     * 这个方法启动一个性能 Trace 以监控主 bundle 加载过程。
     * 如果 RN 的 context 已经初始化, 直接返回,不会启动任何trace
     */
    fun startBundleLoadTrace() {
        // An existing context means the bundle has already loaded, so there is nothing to time;
        // returning here also skips adding the listener.
        if (manager.currentReactContext != null) {
            return
        }

        // Registered before the trace starts so that onReactContextInitialized is there to stop
        // it.
        manager.addReactInstanceEventListener(this)

        val trace = PerformanceTrace.newBuilder("RN_main_bundle_load")
            .withFirebase()
            .build()
            .apply {
                // For example, config.isMultiBundle set to true gives "Multi-Bundle".
                putAttribute(
                    "bundle_type",
                    if (config.isMultiBundle) "Multi-Bundle" else "Single-Bundle",
                )

                // Device attributes are added only when this setting is on; each storage attribute
                // is skipped when its helper returns null.
                if (settingConfigStore.isFirebasePerfAttrEnabled) {
                    benchmarkUtil.formatStorageRange()?.let {
                        putAttribute("disk_usage", it)
                    }
                    benchmarkUtil.formatWriteSpeedRange()?.let {
                        putAttribute("disk_read_speed", it)
                    }
                    BBBrandHack.getRamCategory().let { putAttribute("total_ram", it) }
                    BBBrandHack.getScreenWidthCategory().let { putAttribute("screen_width", it) }
                }
            }

        // Attributes are put before start, on the Firebase trace created at build time.
        trace.start()
        ApmTracer.onRnMainBundleLoadStart()
        mainBundleTrace = trace
    }

    /**
     * 启动主页渲染的 trace，只会启动一次
     */
    fun startHomePageTrace() {
        // The flag is set only after a trace starts, so later calls return here even after
        // finishHomePageTrace, and the render is timed at most once per tracker.
        if (homePageRendered) {
            return
        }

        val trace = PerformanceTrace.newBuilder("RN_home_page_render")
            .withFirebase()
            .build()
            .apply {
                putAttribute(
                    "bundle_type",
                    if (config.isMultiBundle) "Multi-Bundle" else "Single-Bundle",
                )

                if (settingConfigStore.isFirebasePerfAttrEnabled) {
                    BBBrandHack.getCpuArch().let { putAttribute("cpu_architecture", it) }
                    // Firebase attributes take strings, so the core count is converted.
                    BBBrandHack.cpuCores().let { putAttribute("cpu_cores", it.toString()) }
                    BBBrandHack.getCpuFreqCategory().let { putAttribute("cpu_frequency", it) }
                    BBBrandHack.maxMemory(ShopeeApplication.getApplication()).let {
                        putAttribute(
                            "max_memory",
                            it,
                        )
                    }
                }
            }

        trace.start()
        ApmTracer.onHomePageDidMountStart()

        homePageTrace = trace
        homePageRendered = true
    }

    override fun onReactContextInitialized(context: ReactContext) {
        // Unregistering first means this callback handles only the first context initialization
        // after registration.
        manager.removeReactInstanceEventListener(this)

        // mainBundleTrace is null when startBundleLoadTrace returned early, so only the ApmTracer
        // call has an effect then.
        mainBundleTrace?.stop()
        ApmTracer.onRnMainBundleLoadEnd()
    }
}
