/*
 * Lets the host app configure, start, reconfigure and stop a set of performance and crash
 * monitors. The host fills shared state through the with* builders and the many setters, which
 * mostly just forward values into LaunchInfoHolder and CommonInfoState. It then calls init, which
 * queues work on HamsterDispatcher to build the monitor set through HamsterManager according to
 * ApmToggle. Later refresh calls swap in a new toggle and config, then reconcile each name in
 * TASK_NAMES against TaskManager by starting, replacing or removing that task. The initialized
 * flag links these paths: init does its work once, until stopMonitors clears the flag.
 */
package com.dalveren.hamster.sg

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.dalveren.addon.logger.LoggerAddon
import com.dalveren.app.apm.ApmToggle
import com.dalveren.app.apm.CcmsApmConfig
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.apm_thread.HamsterDispatcher
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.base.manager.AppGlobals
import com.dalveren.hamster.base.manager.HamsterManager
import com.dalveren.hamster.base.manager.TaskManager
import com.dalveren.hamster.sg.monitor.bugsnag.BugsnagMonitorPlugin
import com.dalveren.hamster.sg.monitor.bugsnag.core.BugsnagSettings
import com.dalveren.hamster.sg.monitor.commoninfo.CommonInfoMonitorPlugin
import com.dalveren.hamster.sg.monitor.commoninfo.CommonInfoState
import com.dalveren.hamster.sg.monitor.custom.CustomEventMonitor
import com.dalveren.hamster.sg.monitor.fps.FPSMonitorTask
import com.dalveren.hamster.sg.monitor.fps.PageTracking
import com.dalveren.hamster.sg.monitor.image.ImageTask
import com.dalveren.hamster.sg.monitor.launch.FirstActivityLifeCallback
import com.dalveren.hamster.sg.monitor.launch.LaunchInfoHolder
import com.dalveren.hamster.sg.monitor.launch.LaunchMonitor
import com.dalveren.hamster.sg.monitor.launch.LaunchMonitorModule
import com.dalveren.hamster.sg.monitor.launch.LaunchTypeDetector
import com.dalveren.hamster.sg.monitor.launch.loadLaunchHistory
import com.dalveren.hamster.sg.monitor.launch.saveLaunchHistory
import com.dalveren.hamster.sg.monitor.launch.data.LaunchRecord
import com.dalveren.hamster.sg.monitor.memory.MemoryMonitorPlugin
import com.dalveren.hamster.sg.monitor.network.NetworkMonitor2
import com.dalveren.hamster.sg.monitor.pageloading.PageLoadingPlugin
import com.dalveren.hamster.sg.monitor.pageloading.rnerror.RNLogHookUtil
import com.dalveren.hamster.sg.monitor.storage.StorageMonitorTask
import com.dalveren.hamster.sg.monitor.ui_looper.UILooperTask
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor
import com.dalveren.hamster.sg.monitor.uistack.UIStackTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object ApmSG {

    /**
     * init, refresh and attachApplication set this. updateTask casts it to Application, so it must
     * hold the Application instance before a refresh rebuilds tasks.
     */
    private var appContext: Context? = null

    @JvmStatic
    var initialized = false

    /**
     * Monitors that init adds without checking the toggle (UI looper, common info, UI stack) are
     * not in this list, so refresh never adds or removes them.
     */
    @JvmStatic
    /** The monitors a refresh reconciles with the toggle and config. */
    private val TASK_NAMES = listOf(
        "network_monitor", "storage_monitor", "fps_monitor", "custom_event_monitor", "launch_monitor",
        "memory_monitor", "bugsnag_monitor", "image_monitor", "page_monitor",
    )

    /**
     * init and updateTask read this, and both withConfig and refresh replace it. refresh replaces
     * it before reconciling, so updateTask already sees the new value here.
     */
    var config: CcmsApmConfig = CcmsApmConfig()

    @JvmStatic
    var toggle: ApmToggle = ApmToggle()

    @JvmStatic
    var currentPage: String? = null

    @JvmStatic
    fun setForegroundState(foreground: Boolean) {
        // Foreground maps to 1 and background maps to 2.
        LaunchInfoHolder.homeType = if (foreground) {
            1
        } else {
            2
        }
    }

    @JvmStatic
    fun setLaunchSource(caseName: String) {
        LaunchInfoHolder.launchCase = caseName
    }

    @JvmStatic
    fun setLaunchStartTime(time: Long) {
        LaunchInfoHolder.nativeHomeApiDisposableConstructEndMs = time
    }

    @JvmStatic
    fun setLaunchEndTime(time: Long) {
        LaunchInfoHolder.nativeHomeApiDisposableConstructStartMs = time
    }

    @JvmStatic
    fun setFirstFrameTime(time: Long) {
        LaunchInfoHolder.nativeHomeApiFetchTemplateEndMs = time
    }

    @JvmStatic
    fun setDrawTime(time: Long) {
        LaunchInfoHolder.nativeHomeApiFetchTemplateStartMs = time
    }

    @JvmStatic
    fun setInflateTime(time: Long) {
        LaunchInfoHolder.nativeHomeApiMapStartTimeMs = time
    }

    @JvmStatic
    fun setNativeHomeApiOnNextTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomeApiOnNextTimeMs = time
    }

    @JvmStatic
    fun setNativeHomeCacheLoadEndTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomeCacheLoadEndTimeMs = time
    }

    @JvmStatic
    fun setNativeHomeCacheLoadStartTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomeCacheLoadStartTimeMs = time
    }

    @JvmStatic
    fun setNativeHomeDataLoadCallbackTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomeDataLoadCallbackTimeMs = time
    }

    @JvmStatic
    fun setNativeHomeEngineInitEndTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomeEngineInitEndTimeMs = time
    }

    @JvmStatic
    fun setNativeHomeEngineInitStartTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomeEngineInitStartTimeMs = time
    }

    @JvmStatic
    fun setSdkInitStartTimeMs(time: Long) {
        LaunchInfoHolder.sdkInitStartTimeMs = time
    }

    @JvmStatic
    fun setNativeHomePageRenderEndTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomePageRenderEndTimeMs = time
    }

    @JvmStatic
    fun setNativeHomePageRenderStartTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomePageRenderStartTimeMs = time
    }

    @JvmStatic
    fun setNativeHomePageRnLoadEndTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomePageRnLoadEndTimeMs = time
    }

    @JvmStatic
    fun setNativeHomePageRnLoadStartTimeMs(time: Long) {
        LaunchInfoHolder.nativeHomePageRnLoadStartTimeMs = time
    }

    @JvmStatic
    fun setNativePreloadEndTimeMs(time: Long) {
        LaunchInfoHolder.nativePreloadEndTimeMs = time
    }

    @JvmStatic
    fun setNativePreloadStartTimeMs(time: Long) {
        LaunchInfoHolder.nativePreloadStartTimeMs = time
    }

    @JvmStatic
    fun setNativeRnFloatingLoadEndTimeMs(time: Long) {
        LaunchInfoHolder.nativeRnFloatingLoadEndTimeMs = time
    }

    @JvmStatic
    fun setNativeRnFloatingLoadStartTimeMs(time: Long) {
        LaunchInfoHolder.nativeRnFloatingLoadStartTimeMs = time
    }

    @JvmStatic
    fun setNativeRnViewLoadEndTimeMs(time: Long) {
        LaunchInfoHolder.nativeRnViewLoadEndTimeMs = time
    }

    @JvmStatic
    fun setNativeRnViewLoadStartTimeMs(time: Long) {
        LaunchInfoHolder.nativeRnViewLoadStartTimeMs = time
    }

    @JvmStatic
    fun setRedirected(isRedirected: Boolean) {
        // Stored as the string "true" or "false".
        LaunchInfoHolder.redirected = isRedirected.toString()
    }

    @JvmStatic
    fun setRnHomePageRenderEndTimeMs(time: Long) {
        LaunchInfoHolder.rnHomePageRenderEndTimeMs = time
    }

    @JvmStatic
    fun setRnHomePageRenderStartTimeMs(time: Long) {
        LaunchInfoHolder.rnHomePageRenderStartTimeMs = time
    }

    @JvmStatic
    fun setRnMainBundleLoadEndTimeMs(time: Long) {
        LaunchInfoHolder.rnMainBundleLoadEndTimeMs = time
    }

    @JvmStatic
    fun setRnMainBundleLoadStartTimeMs(time: Long) {
        LaunchInfoHolder.rnMainBundleLoadStartTimeMs = time
    }

    @JvmStatic
    fun setSdkInitEndTimeMs(time: Long) {
        LaunchInfoHolder.sdkInitEndTimeMs = time
    }

    @JvmStatic
    fun setSdkInitStartTimeMs2(time: Long) {
        // Writes the same field as setSdkInitStartTimeMs, so whichever of the two runs last wins.
        LaunchInfoHolder.sdkInitStartTimeMs = time
    }

    @JvmStatic
    fun setVvtemplatePreloadEndTimeMs(time: Long) {
        LaunchInfoHolder.vvtemplatePreloadEndTimeMs = time
    }

    @JvmStatic
    fun setVvtemplatePreloadStartTimeMs(time: Long) {
        LaunchInfoHolder.vvtemplatePreloadStartTimeMs = time
    }

    @JvmStatic
    fun setAppOnCreateEndTime(time: Long) {
        LaunchInfoHolder.appOnCreateEndTime = time
    }

    @JvmStatic
    fun setAppOnCreateStartTime(time: Long) {
        LaunchInfoHolder.appOnCreateStartTime = time
    }

    @JvmStatic
    fun setFrescoEndTimeMs(time: Long) {
        LaunchInfoHolder.frescoEndTimeMs = time
    }

    @JvmStatic
    fun setFrescoStartTimeMs(time: Long) {
        LaunchInfoHolder.frescoStartTimeMs = time
    }

    @JvmStatic
    fun setHomeActivityOnCreateTimeMs(time: Long) {
        LaunchInfoHolder.homeActivityOnCreateTimeMs = time
    }


    /**
     * Returns the stored providerOnCreateTimeMs as it is; nothing is subtracted here.
     */
    @JvmStatic
    fun getLaunchDuration(): Long {
        return LaunchInfoHolder.providerOnCreateTimeMs
    }

    /**
     * Like the other with* methods, this returns the same object for chaining. Call these before
     * init, because init reads config and toggle only when its queued task runs.
     */
    @JvmStatic
    fun withConfig(ccms: CcmsApmConfig): ApmSG {
        this.config = ccms
        return this
    }

    @JvmStatic
    fun withDeAppId(deAppId: Int): ApmSG {
        CommonInfoState.deAppId = deAppId
        return this
    }

    @JvmStatic
    fun withDeSessionId(deSessionId: String): ApmSG {
        CommonInfoState.deSessionId = deSessionId
        return this
    }

    @JvmStatic
    fun withDeviceId(deviceId: String): ApmSG {
        CommonInfoState.deviceId = deviceId
        return this
    }

    @JvmStatic
    fun withToggle(toggle: ApmToggle): ApmSG {
        this.toggle = toggle
        return this
    }

    @JvmStatic
    fun withRnBundleCount(count: Int): ApmSG {
        CommonInfoState.rnBundleCount = count
        return this
    }

    @JvmStatic
    fun withVersion(version: String): ApmSG {
        CommonInfoState.rnBundleVersion = version
        return this
    }

    @JvmStatic
    fun withUserId(userId: String): ApmSG {
        CommonInfoState.userId = userId
        return this
    }

    @JvmStatic
    fun setLogger(logger: LoggerAddon) {
        RNLogHookUtil.hookLogger(logger)
    }

    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        // 后台执行
        HamsterDispatcher.executeBySingle {
            // The context fields are updated on every call, even when the early returns below skip
            // the rest.
            try {
                appContext = context
                AppGlobals.instance.appContext = context
                BugsnagSettings.context = context
                // A second init after a successful one does nothing until stopMonitors resets the
                // flag.
                if (initialized) {
                    return@executeBySingle
                }
                if (!toggle.isEnabled) {
                    return@executeBySingle
                }
                // The flag is set before building, so if the code below throws it stays true.
                // Later init calls then return early, and refresh reconciles tasks instead of
                // retrying init.
                initialized = true
                // config.enabled takes the isDebug value, and registerBugsnagReceiver checks it
                // next, so the test receiver is registered only when isDebug is true.
                config.enabled = isDebug
                BugsnagSettings.debug = isDebug
                registerBugsnagReceiver()
                val hm = HamsterManager.instance
                // The three monitors added first are registered whatever the toggle says; each
                // later one is added only when its toggle flag is true. The casts to Application
                // throw ClassCastException unless the caller passed the Application, and the catch
                // block below logs that.
                hm.init(context)
                    .withEnabled(isDebug)
                    .withMonitor(UILooperTask)
                    .withMonitor(CommonInfoMonitorPlugin(context))
                    .withMonitor(UIStackTask(context as Application)).apply {
                        // bugsnag监听
                        if (toggle.isBugsnagMonitorEnabled) {
                            withMonitor(
                                BugsnagMonitorPlugin(
                                    context,
                                    toggle.isBugsnagAnrEnabled,
                                    toggle.isBugsnagBlockEnabled,
                                    toggle.isBugsnagJavaEnabled,
                                    toggle.isBugsnagNativeEnabled,
                                    config.bugsnagMonitor
                                )
                            )
                            HamsterLogger.d("ApmSG", "bugsnag monitor turned on")
                        }

                        // fps监听
                        if (toggle.isFpsEnabled) {
                            withMonitor(FPSMonitorTask(context as Application))
                            HamsterLogger.d("ApmSG", "fps monitor turned on")
                        }

                        // 启动监听
                        if (toggle.isLaunchEnabled) {
                            withMonitor(LaunchMonitorModule(context as Application))
                            HamsterLogger.d("ApmSG", "launch monitor turned on")
                        }

                        // 页面加载监听
                        if (toggle.isPageEnabled) {
                            withMonitor(PageLoadingPlugin(context as Application))
                            HamsterLogger.d("ApmSG", "page loading monitor turned on")
                        }

                        // 本地存储监听
                        if (toggle.isStorageEnabled) {
                            withMonitor(StorageMonitorTask(context as Application))
                            HamsterLogger.d("ApmSG", "storage monitor turned on")
                        }

                        // 网络监听
                        if (toggle.isNetworkEnabled) {
                            withMonitor(NetworkMonitor2())
                            HamsterLogger.d("ApmSG", "network monitor turned on")
                        }

                        // 完全自定义的打点埋点
                        if (toggle.isCustomEventEnabled) {
                            withMonitor(CustomEventMonitor(context))
                            HamsterLogger.d("ApmSG", "custom event monitor turned on")
                        }

                        // image 加载监听
                        if (toggle.isImageEnabled) {
                            withMonitor(ImageTask(context as Application))
                            HamsterLogger.d("ApmSG", "image monitor turned on")
                        }

                        // memory 使用监听
                        if (toggle.isMemoryEnabled) {
                            withMonitor(MemoryMonitorPlugin(context as Application))
                            HamsterLogger.d("ApmSG", "memory monitor turned on")
                        }

                        // Runs inside apply after every withMonitor, so the built object receives
                        // the full monitor list.
                        build().init()
                    }
            } catch (e: Throwable) {
                // Failures are only logged; nothing rethrows, so callers never learn that init
                // failed.
                HamsterLogger.e("Hamster", "ApmSG init failed, ${e.message}")
            }
        }
    }

    @JvmStatic
    fun initImageMonitor(context: Context, glide: Glide, registry: Registry) {
        ImageTask.registerGlideComponents(context, glide, registry)
    }

    @JvmStatic
    fun isLaunchFinished(context: Context): Boolean {
        // LaunchMonitor.obtain reports whether the launch has already been reported; nothing is
        // computed here.
        return LaunchMonitor.obtain(context).isReported
    }

    @JvmStatic
    fun addPageTracking(pageTracking: PageTracking) {
        UIStackMonitor.manualUpdatePageInfo(pageTracking)
    }

    @JvmStatic
    fun onApplicationCreateEnd(app: Application) {
        HamsterLogger.d("ApmSG", "ApmSG.onApplicationOnCreateEnd() is called")
        // Unregistering first means a repeated call leaves the callback registered once, provided
        // obtain returns the same instance each time.
        app.unregisterActivityLifecycleCallbacks(FirstActivityLifeCallback.obtain(app))
        app.registerActivityLifecycleCallbacks(FirstActivityLifeCallback.obtain(app))

        LaunchTypeDetector.getInstance().detectLaunchType(app)
    }

    /**
     * 同步卡死的方式记录崩溃的信息，大致1s内写入，可以在**JVM**的[Thread.UncaughtExceptionHandler]中调用
     * 注意这种只保存了launch的基本信息
     */
    @JvmStatic
    fun onUncaughtExceptionSync(context: Context) {
        try {
            // The latch lets the crashing thread wait up to one second for the IO write. After
            // that, await returns whether or not the write has finished.
            val countDownLatch = CountDownLatch(1)
            HamsterDispatcher.executeByIO {
                // A missing history yields a new LaunchRecord, so the current launch is still
                // stored as failed.
                val launchRecord = loadLaunchHistory(context) ?: LaunchRecord()
                launchRecord.failedLaunches.add(LaunchInfoHolder.toLaunchInfoData())
                saveLaunchHistory(context, launchRecord)
                // If anything above throws, countDown is never reached and the caller waits the
                // full second.
                countDownLatch.countDown()
            }
            // 主线程来调用的情况下，加入会阻塞主线程回调
            countDownLatch.await(1, TimeUnit.SECONDS)
        } catch (e: Throwable) {
            HamsterLogger.errorWithThrowable("ApmSG", e)
        }
    }

    // refresh config change
    @JvmStatic
    fun refresh(context: Context, toggle: ApmToggle, config: CcmsApmConfig, isDebug: Boolean) {
        HamsterLogger.d("ApmSG", "refresh toggle is $toggle")
        // These context fields are set on the calling thread at once, before the queued work runs.
        appContext = context
        BugsnagSettings.context = context
        AppGlobals.instance.appContext = context
        HamsterDispatcher.executeBySingle {
            try {
                // The old values are captured before the swap so updateTask can compare each
                // config section and the toggle against them.
                val oldConfig = ApmSG.config
                val oldToggle = ApmSG.toggle
                ApmSG.config = config
                ApmSG.toggle = toggle
                if (toggle.isEnabled) {
                    if (initialized) {
                        val taskNames = TASK_NAMES
                        for (taskName in taskNames) {
                            updateTask(toggle, taskName, config, oldToggle, oldConfig)
                        }
                    } else {
                        // init queues its own work through executeBySingle rather than running it
                        // inline, and it reads ApmSG.toggle, which already holds the new value set
                        // above.
                        init(context, isDebug)
                    }
                } else {
                    // Disabling stops every task via TaskManager.stopAll and clears initialized,
                    // so a later enabled refresh goes through init again.
                    stopMonitors()
                }
            } catch (e: Throwable) {
                HamsterLogger.e("ApmSG", "apm refresh failed ${e.message}")
            }
        }
    }

    // 根据新旧配置启动、更新或停止对应的任务
    private fun updateTask(
        toggle: ApmToggle,
        taskName: String,
        config: CcmsApmConfig?,
        oldToggle: ApmToggle,
        oldConfig: CcmsApmConfig?
    ) {
        // Each branch sets active from its toggle flag. It returns early when its config section
        // equals the old one and the task's registration already matches active; otherwise it
        // builds a fresh task instance. Example: turning fps off while it runs gives active false
        // and hasTask true, so there is no early return; a new FPSMonitorTask is built but not
        // used, and the task is removed.
        var active = false
        var changed = false
        var task: BaseApmMonitor? = null
        when (taskName) {
            "network_monitor" -> {
                active = toggle.isNetworkEnabled
                if (config?.networkMonitor == oldConfig?.networkMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = NetworkMonitor2()
            }
            "storage_monitor" -> {
                active = toggle.isStorageEnabled
                if (config?.storageMonitor == oldConfig?.storageMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = StorageMonitorTask(appContext as Application)
            }
            "fps_monitor" -> {
                active = toggle.isFpsEnabled
                if (config?.uiMonitor == oldConfig?.uiMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = FPSMonitorTask(appContext as Application)
            }
            "custom_event_monitor" -> {
                active = toggle.isCustomEventEnabled
                if (config?.customEventMonitor == oldConfig?.customEventMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = CustomEventMonitor(appContext as Application)
            }
            "launch_monitor" -> {
                active = toggle.isLaunchEnabled
                if (config?.launchMonitor == oldConfig?.launchMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = LaunchMonitorModule(appContext as Application)
            }
            "memory_monitor" -> {
                active = toggle.isMemoryEnabled
                if (config?.memoryUsageMonitor == oldConfig?.memoryUsageMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = MemoryMonitorPlugin(appContext as Application)
            }
            "bugsnag_monitor" -> {
                active = toggle.isBugsnagMonitorEnabled
                // changed compares the whole old and new toggle with equals. A true value lets the
                // code below register or replace the bugsnag task even when
                // isBugsnagMonitorEnabled is false, as long as the early return did not fire.
                changed = oldToggle != toggle
                if (config?.bugsnagMonitor == oldConfig?.bugsnagMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = BugsnagMonitorPlugin(
                    appContext as Application,
                    toggle.isBugsnagAnrEnabled,
                    toggle.isBugsnagBlockEnabled,
                    toggle.isBugsnagJavaEnabled,
                    toggle.isBugsnagNativeEnabled,
                    this.config.bugsnagMonitor
                )
                active = toggle.isBugsnagMonitorEnabled
            }
            "image_monitor" -> {
                active = toggle.isImageEnabled
                if (config?.imageMonitor == oldConfig?.imageMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = ImageTask(appContext as Application)
            }
            "page_monitor" -> {
                active = toggle.isPageEnabled
                if (config?.pageMonitor == oldConfig?.pageMonitor && active == TaskManager.hasTask(
                        taskName
                    )
                ) {
                    HamsterLogger.d("ApmSG", "$taskName config no change return ")
                    return
                }
                task = PageLoadingPlugin(appContext as Application)
            }
            else -> {

            }
        }

        // A running task is swapped for the fresh instance built with the new settings, and a
        // missing one is registered.
        if (active || changed) {
            if (!TaskManager.hasTask(taskName)) {
                HamsterLogger.d("ApmSG", "$taskName task not running, start now")
                task?.also {
                    TaskManager.registerTask(it)
                }
            } else {
                HamsterLogger.d("ApmSG", "$taskName task already running, update the config")
                // only need update the config
                task?.also {
                    TaskManager.replaceTask(taskName, it)
                }
            }
        } else {
            // Also reached when a config section changed while its task was already off, so
            // removeTask can be called for a name that is not registered.
            HamsterLogger.d("ApmSG", "$taskName task stop now")
            TaskManager.removeTask(taskName)
        }
    }

    /**
     * Built on first use, so the receiver exists only after registerBugsnagReceiver runs with
     * config.enabled true.
     */
    private val mTestBroadcastReceiver: TestCrashReceiver by lazy {
        return@lazy TestCrashReceiver()
    }

    private fun registerBugsnagReceiver() {
        if (!config.enabled) {
            return
        }
        val intentFilter = IntentFilter().apply {
            addAction("com.dalveren.hamster.sg.bugsnag")
        }
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext?.registerReceiver(mTestBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            appContext?.registerReceiver(mTestBroadcastReceiver, intentFilter)
        }
    }

    fun stopMonitors() {
        // The guard makes repeated calls harmless and leaves init able to run again once this has
        // cleared the flag.
        if (initialized) {
            TaskManager.stopAll()
            initialized = false
        }
    }

    fun attachApplication(app: Application) {
        appContext = app
        BugsnagSettings.context = app
        AppGlobals.instance.appContext = app
        // Each call registers a new PageTrackingCallback, so calling this twice makes two
        // callbacks.
        app.registerActivityLifecycleCallbacks(PageTrackingCallback())
    }

}
