/*
 * Reports launch timings once per process. The monitor is registered as an activity lifecycle
 * callback. The first onActivityPaused unregisters it, marks it reported and hands the work to
 * Reporter.dispatch. That work sends the current LaunchInfoHolder timeline, then sends each failed
 * launch kept in the launch history, clears them and saves the history. buildAndSend turns a
 * LaunchTimeline of timestamps into durations and passes them to
 * ReportDataBuilder.buildLaunchData.
 */
package com.dalveren.hamster.sg.monitor.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.lifecycle.ActivityLifecycleAdapter
import com.dalveren.hamster.sg.monitor.launch.data.LaunchTimeline
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter
import com.dalveren.hamster.sg.report.send
import kotlin.math.max

/**
 * 启动监控
 */
internal class LaunchMonitor private constructor(
    private val context: Context
) : ActivityLifecycleAdapter() {

    companion object Factory {

        private var instance: LaunchMonitor? = null

        /**
         * The first caller's context is kept and later arguments are ignored.
         */
        fun obtain(context: Context): LaunchMonitor {
            return instance ?: synchronized(this) {
                instance ?: LaunchMonitor(context).also { instance = it }
            }
        }
    }

    /**
     * Stays null until register runs, so unregister and the pause handler do nothing to the
     * Application before then.
     */
    private var application: Application? = null

    /**
     * Volatile so that threads reading isReported see the value set in onActivityPaused.
     */
    @Volatile
    private var reported = false

    /**
     * Sent as the last argument of buildLaunchData. Nothing in this class changes it from empty.
     */
    private var reportTag: String = ""

    val isReported: Boolean
        get() = reported

    fun register(application: Application) {
        this.application = application

        // Removing the callback first means a repeated register does not leave it registered
        // twice, which would deliver every event twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    fun unregister() {
        application?.unregisterActivityLifecycleCallbacks(this)
    }

    /**
     * Lifecycle callbacks arrive on the main thread, so this check and the later set of reported
     * cannot race with each other here.
     */
    override fun onActivityPaused(activity: Activity) {
        HamsterLogger.debug("network_monitor", "lifecycle: onActivityPaused()")

        if (reported) {
            HamsterLogger.warn("network_monitor", "total startup time is already reported")
            return
        }
        // Detaching before dispatch stops later pauses from reaching this method at all. The
        // reported flag still guards against a repeated call.
        application?.unregisterActivityLifecycleCallbacks(this)
        reported = true
        Reporter.dispatch {

            // The current launch is sent first, before the stored ones.
            buildAndSend(LaunchInfoHolder.toLaunchInfoData())

            loadLaunchHistory(context)?.apply {
                // Loops over a copy, then clears and saves the history so the same failed launches
                // are not sent again on the next start.
                for (launch in failedLaunches.toList()) {
                    buildAndSend(launch)
                }
                failedLaunches.clear()
                saveLaunchHistory(context, this)
                HamsterLogger.debug("network_monitor", "Launch history is sent and cleared")
            } ?: kotlin.run {
                HamsterLogger.debug("network_monitor", "History is null and no sending happen")
            }
        }
    }

    /**
     * Converts the absolute timestamps of one launch into durations and sends them. Launches read
     * back from history go through the same path.
     */
    private fun buildAndSend(info: LaunchTimeline) {
        // home type: 0 unknown, 1 native, 2 rn
        val homeType = if (info.homeType == 0) {
            if (info.nativeHomePageRenderEnd > 0) {
                HamsterLogger.error("launch_monitor", "Reported home type is unknown, but real home type is native")
                1
            } else if (info.rnHomePageRenderEnd > 0) {
                HamsterLogger.error("launch_monitor", "Reported home type is unknown, but real home type is rn")
                2
            } else {
                0
            }
        } else {
            info.homeType
        }

        // launch type 0 is measured from Application.onCreate, 1 from the first Activity.onCreate
        val launchType = info.launchType
        // With native home, launchType 0, appOnCreateStart 100 and nativeHomePageRenderEnd 2100,
        // this gives 2000. launchType 1 measures from firstActivityOnCreate instead. An unknown
        // home type or launch type gives 0.
        val homeTotalDuration = when (homeType) {
            1 -> {
                when (launchType) {
                    0 -> max(0, info.nativeHomePageRenderEnd - info.appOnCreateStart)
                    1 -> max(0, info.nativeHomePageRenderEnd - info.firstActivityOnCreate)
                    else -> 0L
                }
            }
            2 -> {
                when (launchType) {
                    0 -> max(0, info.rnHomePageRenderEnd - info.appOnCreateStart)
                    1 -> max(0, info.rnHomePageRenderEnd - info.firstActivityOnCreate)
                    else -> 0L
                }
            }
            else -> 0L
        }

        // max(0, …) turns a negative gap into 0. For example, an end of 0 minus a start of 500
        // reports 0.
        val appOnCreateDuration = max(0, info.appOnCreateEnd - info.appOnCreateStart)
        // This value spans create to start, and the next value spans start to resume.
        val firstActivityOnCreateDuration = max(0, info.firstActivityOnStart - info.firstActivityOnCreate)
        val firstActivityOnStartDuration = max(0, info.firstActivityOnResume - info.firstActivityOnStart)
        // Both RN durations are reported only when their start was recorded. Otherwise they are 0,
        // even if the end is set.
        val rnMainBundleLoadDuration = if (info.rnMainBundleLoadStart > 0) {
            max(0, info.rnMainBundleLoadEnd - info.rnMainBundleLoadStart)
        } else {
            0L
        }
        val rnHomePageRenderDuration = if (info.rnHomePageRenderStart > 0) {
            max(0, info.rnHomePageRenderEnd - info.rnHomePageRenderStart)
        } else {
            0L
        }
        // Measures from the provider's attachInfo stamp to Application.onCreate start. A provider
        // stamp of 80 and a start of 100 give 20.
        val providerOnCreateDuration = max(0, info.appOnCreateStart - info.providerOnCreateTime)
        // This value and nativeHomePageCacheLoadDuration are the only durations not passed through
        // max. They stay negative when the end is earlier than the start.
        val firstActivityRenderDuration = when (launchType) {
            0 -> {
                info.firstActivityOnResume - info.appOnCreateStart
            }
            1 -> {
                info.firstActivityOnResume - info.firstActivityOnCreate
            }
            else -> 0L
        }

        val nativeHomePageRenderDuration = max(0, info.nativeHomePageRenderEnd - info.nativeHomePageRenderStart)
        // Spans the home page's onCreate up to its render start.
        val nativeHomePageLifecycleDuration = max(0, info.nativeHomePageRenderStart - info.homePageOnCreate)
        val nativeHomePageDataLoadDuration = max(0, info.nativeHomeDataLoadCallbackTime - info.nativeHomeFirstSetDataTime)

        val nativeHomeEngineInitDuration = max(0, info.nativeHomeEngineInitEnd - info.nativeHomeEngineInitStart)
        val nativeHomePageCacheLoadDuration = info.nativeHomeCacheLoadEnd - info.nativeHomeCacheLoadStart


        // The next five values form a chain. Each one starts where the previous one ended:
        // construct start to end, end to map start, map start to fetch start, fetch start to end,
        // and fetch end to onNext.
        val nativeHomeApiDisposableConstructDuration = max(
            0,
            info.nativeHomeApiDisposableConstructEndMs - info.nativeHomeApiDisposableConstructStartMs)
        val nativeHomeApiMapDuration = max(
            0,
            info.nativeHomeApiMapStartTimeMs - info.nativeHomeApiDisposableConstructEndMs
        )
        val nativeHomeApiWaitStartDuration = max(
            0,
            info.nativeHomeApiFetchTemplateStartMs - info.nativeHomeApiMapStartTimeMs
        )
        val nativeHomePageApiFetchDataDuration = max(
            0,
            info.nativeHomeApiFetchTemplateEndMs - info.nativeHomeApiFetchTemplateStartMs
        )

        // Each of the remaining pairs is a plain end minus start, clamped at zero.
        val nativePreloadIntervalDuration = max(
            0,
            info.nativePreloadEndTimeMs - info.nativePreloadStartTimeMs
        )
        val sdkInitDuration = max(
            0,
            info.sdkInitEndTimeMs - info.sdkInitStartTimeMs
        )
        val nativeHomePageFrescoDuration = max(
            0,
            info.frescoEndTimeMs - info.frescoStartTimeMs
        )
        val nativeHomePageVvtemplatePreloadDuration = max(
            0,
            info.vvtemplatePreloadEndTimeMs - info.vvtemplatePreloadStartTimeMs
        )
        val nativeHomePageVvtemplateLoadDuration = max(
            0,
            info.vvtemplateLoadEndTimeMs - info.vvtemplateLoadStartTimeMs
        )
        val nativeHomePageRnLoadDuration = max(
            0,
            info.nativeHomePageRnLoadEndTimeMs - info.nativeHomePageRnLoadStartTimeMs
        )
        val nativeRnFloatingViewLoadDuration = max(
            0,
            info.nativeRnFloatingLoadEndTimeMs - info.nativeRnFloatingLoadStartTimeMs
        )
        val nativeRnViewLoadDuration = max(
            0,
            info.nativeRnViewLoadEndTimeMs - info.nativeRnViewLoadStartTimeMs
        )
        val nativeHomePageApiOnNextDuration = max(
            0,
            info.nativeHomeApiOnNextTimeMs - info.nativeHomeApiFetchTemplateEndMs
        )

        // A missing case is sent as an empty string, and a missing redirected flag is sent as
        // "false".
        val launchCase = info.launchCase ?: ""

        // The arguments are positional, and most of them are Longs. Swapping two of them still
        // compiles and silently mislabels the data, so the order must follow buildLaunchData's
        // parameters.
        val data = ReportDataBuilder.buildLaunchData(
            context,
            homeTotalDuration,
            appOnCreateDuration,
            firstActivityOnCreateDuration,
            firstActivityOnStartDuration,
            rnMainBundleLoadDuration,
            rnHomePageRenderDuration,
            providerOnCreateDuration,
            firstActivityRenderDuration,
            nativeHomePageRenderDuration,
            nativeHomePageLifecycleDuration,
            nativeHomePageDataLoadDuration,
            nativeHomeEngineInitDuration,
            nativeHomePageCacheLoadDuration,
            nativeHomeApiDisposableConstructDuration,
            nativeHomeApiMapDuration,
            nativeHomeApiWaitStartDuration,
            nativeHomePageApiFetchDataDuration,
            nativeHomePageApiOnNextDuration,
            nativePreloadIntervalDuration,
            sdkInitDuration,
            nativeHomePageFrescoDuration,
            nativeHomePageVvtemplatePreloadDuration,
            nativeHomePageVvtemplateLoadDuration,
            nativeHomePageRnLoadDuration,
            nativeRnFloatingViewLoadDuration,
            nativeRnViewLoadDuration,
            launchCase,
            info.launchType.toString(),
            homeType.toString(),
            info.redirected ?: "false",
            reportTag
        )

        // 埋点上报
        data?.send("launch_monitor")
        // Logs the data even when buildLaunchData returned null and nothing was sent.
        HamsterLogger.debug("launch_monitor", "Launch monitor data to send: $data")
    }
}
