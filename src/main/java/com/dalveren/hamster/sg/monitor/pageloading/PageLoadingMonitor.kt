/*
 * Measures how long each activity takes to load and reports the result under page_monitor.
 * Lifecycle callbacks drive one PageLoadingInfo per activity instance in pageInfoMap. Creation
 * stamps the start time. The first resume stamps the technical end and starts a chain of delayed
 * screenshot checks on the main looper. Pauses record navigation and error details, and the first
 * qualifying stop cancels any pending check, computes durations and reports before dropping the
 * entry. attach must run before callbacks arrive, and detach clears all per-page state.
 */
package com.dalveren.hamster.sg.monitor.pageloading

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.lifecycle.ActivityLifecycleAdapter
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder
import com.dalveren.hamster.sg.monitor.pageloading.rnerror.RNLogManager
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter
import java.lang.ref.WeakReference

/**
 * Keeps the Context from the first getInstance call and passes it to every report built in
 * onActivityStopped.
 */
class PageLoadingMonitor private constructor(private val context: Context) : ActivityLifecycleAdapter() {
    private var application: Application? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    // 1 when running in RN mode, 0 otherwise
    private var rnMode = 0
    /**
     * An entry lives from onActivityCreated until the report in onActivityStopped or until detach.
     */
    private val pageInfoMap = HashMap<String, PageLoadingInfo>()
    /**
     * Holds keys whose first resume was already handled. Only detach clears it, so later resumes
     * of the same instance are ignored.
     */
    private val resumedKeys = HashSet<String>()

    /**
     * Creates an entry only when none exists, so the existing entry is kept. New entries start
     * with detectionEndType 3 rather than the data class default.
     */
    private fun ensurePageInfo(activity: Activity) {
        val key = buildPageKey(activity)
        if (!pageInfoMap.containsKey(key)) {
            val pageInfo = PageLoadingInfo()
            pageInfo.detectionEndType = 3
            pageInfoMap[key] = pageInfo
        }
    }

    private fun buildPageKey(activity: Activity): String {
        return activity.hashCode().toString()
    }

    /**
     * Returns true when no entry exists or the start time was stamped, and false for an entry
     * whose techStartTime is 0.
     */
    private fun isPageLoadPending(activity: Activity): Boolean {
        val info = pageInfoMap[buildPageKey(activity)] ?: return true
        return info.techStartTime > 0
    }

    /**
     * Shifts end types by 100 in RN mode, so 1 becomes 101.
     */
    private fun applyRnOffset(type: Int): Int {
        return if (rnMode == 1) type + 100 else type
    }

    /**
     * Schedules one more screenshot check or ends the chain. Each DetectionTask run increments
     * tryDectectCount before parsing, so with detectionTryCount 3 the third blank result makes the
     * next call stop here.
     */
    private fun tryDetectPageLoading(activityRef: WeakReference<Activity>) {
        val maxTryCount = ApmSG.config.pageMonitor.detectionTryCount
        val activity = activityRef.get() ?: return
        val key = buildPageKey(activity)
        val pageInfo = pageInfoMap[key] ?: return
        // A finishing activity takes priority and sets 4. Otherwise, running out of tries sets 2,
        // or 0 when the last result had an error.
        if (pageInfo.tryDectectCount >= maxTryCount || activity.isFinishing) {
            if (activity.isFinishing) {
                pageInfo.detectionEndType = 4
            } else {
                pageInfo.detectionEndType = if (!pageInfo.endWithError) 2 else 0
            }
            HamsterLogger.warn(TAG, "Max retry limit reached: " + pageInfo.tryDectectCount)
            return
        }

        val detectParam = ScreenShotUtil.ScreenDetectParam(
            activityRef,
            pageInfo.oldMainColorRatioThreshold,
            ApmSG.config.pageMonitor.screenshotDetectionConfig.mainColorRatioThreshold,
            rnMode == 1,
            ApmSG.config.pageMonitor.screenshotDetectionConfig.widthSegCount,
            ApmSG.config.pageMonitor.screenshotDetectionConfig.heightSegCount,
            ApmSG.config.pageMonitor.screenshotDetectionConfig.miniValidCount
        )
        // The worker is built once per page and cached. Later calls re-post the same Runnable with
        // its first detectParam, and onActivityStopped cancels it through this stored reference.
        var detectWorker = pageInfo.detectWorker
        if (detectWorker == null) {
            detectWorker = DetectionTask(detectParam) { result ->
                HamsterLogger.debug(
                    TAG,
                    "Page loading callback ratio=${result.mainColorRatio}, swatchCount=${result.swatchCount}, timeMs=${result.detectTime}"
                )
                pageInfo.mainColorRatio = result.mainColorRatio
                pageInfo.numberOfColors = result.swatchCount
                pageInfo.endWithError = result.hasError
                if (detectParam.isNewDetectMethod) {
                    pageInfo.detection_data = result.detectData
                }
                // A non-blank screen ends the chain and records detectTime as bizEndTime. A blank
                // screen recurses to post the next attempt.
                if (!result.isBlank) {
                    pageInfo.bizEndTime = result.detectTime
                    pageInfo.detectionEndType = 1
                    HamsterLogger.debug(TAG, "Page loading success at ${result.detectTime}")
                } else {
                    tryDetectPageLoading(activityRef)
                    HamsterLogger.debug(TAG, "Detection launched inside ScreenshotDetection.run()")
                    HamsterLogger.debug(
                        TAG,
                        "Page loading failed: " + pageInfo.tryDectectCount + "/" + ApmSG.config.pageMonitor.detectionTryCount
                    )
                }
            }
            pageInfo.detectWorker = detectWorker
        }

        // Each attempt waits detectionTimeInterval on the main looper, and removeCallbacks in
        // onActivityStopped drops an attempt still in the queue.
        mainHandler.postDelayed(detectWorker, ApmSG.config.pageMonitor.detectionTimeInterval)
    }

    /**
     * A PageTrackingHolder activity looks up its pageName in the specific list. Any other
     * activity, or an unlisted name, gets defaultThreshold.
     */
    private fun updateThreshold(activity: Activity) {
        val key = buildPageKey(activity)
        val pageInfo = pageInfoMap[key] ?: return
        val pageId = if (activity is PageTrackingHolder) {
            (activity as PageTrackingHolder).pageTracking.tracker.pageName
        } else {
            null
        }
        HamsterLogger.debug(TAG, "updateThreshold, pageId=$pageId")
        val thresholdConfig = ApmSG.config.pageMonitor.screenshotThreshold
        val defaultThreshold = thresholdConfig.defaultThreshold
        val threshold = if (pageId == null) {
            defaultThreshold
        } else {
            // When the same pageId appears more than once, toMap keeps the last rate.
            thresholdConfig.specific.map { it.pageId to it.rate }.toMap()[pageId] ?: defaultThreshold
        }
        pageInfo.oldMainColorRatioThreshold = threshold
        HamsterLogger.debug(
            TAG,
            "updateThreshold, threshold=" + pageInfo.oldMainColorRatioThreshold + ", default:" + defaultThreshold
        )
    }

    /**
     * RN mode is read only here, so rnMode and the +100 offset stay fixed until the next attach.
     */
    fun attach(app: Application) {
        application = app
        rnMode = if (ApmSG.toggle.isRnMode) 1 else 0
        app.registerActivityLifecycleCallbacks(this)
        RNLogManager.register()
    }

    fun detach() {
        application?.unregisterActivityLifecycleCallbacks(this)
        RNLogManager.unregister()
        pageInfoMap.clear()
        resumedKeys.clear()
    }

    /**
     * The entry must exist before updateThreshold runs and before the start is stamped, because
     * both steps skip a missing entry.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ensurePageInfo(activity)
        updateThreshold(activity)
        pageInfoMap[buildPageKey(activity)]?.apply {
            techStartTime = System.currentTimeMillis()
            HamsterLogger.debug(TAG, "onActivityCreated: $techStartTime")
        }
    }

    /**
     * Every pause overwrites these values, so the report carries the navigation, UI stack and RN
     * errors from the last pause before stop.
     */
    override fun onActivityPaused(activity: Activity) {
        HamsterLogger.info(TAG, "onActivityPaused activityName: " + activity.localClassName)
        pageInfoMap[buildPageKey(activity)]?.apply {
            fromPage = UIStackMonitor.getFromPage()
            toPage = UIStackMonitor.getToPage()
            uiStack = UIStackMonitor.buildStackDump()
            rn_error = RNLogManager.popErrorMessages()
        }
    }

    /**
     * Only the first resume per key counts. For example, an activity created at 1000 and first
     * resumed at 1450 gets techEndTime 1450, which gives a technical load of 450.
     */
    override fun onActivityResumed(activity: Activity) {
        val key = buildPageKey(activity)
        if (resumedKeys.contains(key)) {
            return
        }
        if (isPageLoadPending(activity)) {
            resumedKeys.add(key)
            pageInfoMap[key]?.apply {
                if (techEndTime == 0L) {
                    techEndTime = System.currentTimeMillis()
                    tryDetectPageLoading(WeakReference(activity))
                    HamsterLogger.debug(TAG, "First onActivityResumed: $techEndTime")
                }
            }
        }
    }

    /**
     * Reports at most once per entry: techLoadTime becomes nonzero here and the entry is then
     * removed.
     */
    override fun onActivityStopped(activity: Activity) {
        HamsterLogger.info(TAG, "onActivityStopped activityName: " + activity.localClassName)
        val key = buildPageKey(activity)
        pageInfoMap[key]?.apply {
            if (techLoadTime == 0L && isPageLoadPending(activity)) {
                HamsterLogger.info(TAG, "before report")
                detectWorker?.also { mainHandler.removeCallbacks(it) }
                techLoadTime = techEndTime - techStartTime
                // bizStartTime replaces the start only when it is positive. For example, start
                // 1000, end 1450 and no bizStartTime give 450, and bizEndTime 1800 gives
                // bizBizLoadTime 800, or 0 if no non-blank screen was seen.
                bizTechLoadTime = techEndTime - (if (bizStartTime > 0) bizStartTime else techStartTime)
                bizBizLoadTime = if (bizEndTime > 0) bizEndTime - techStartTime else 0L

                Reporter.report("page_monitor") {
                    ReportDataBuilder.buildPageNavigation(
                        context,
                        techLoadTime,
                        bizTechLoadTime,
                        bizBizLoadTime,
                        techStartTime,
                        techEndTime,
                        bizStartTime,
                        bizEndTime,
                        applyRnOffset(detectionEndType),
                        mainColorRatio,
                        numberOfColors.toDouble(),
                        rnMode,
                        fromPage,
                        toPage,
                        rn_error,
                        detection_data,
                        uiStack
                    )
                }
                detectWorker = null
                pageInfoMap.remove(key)
            }
        }
    }

    /**
     * Looks the entry up again by key on each run, so it does nothing once the activity has been
     * collected or its entry is gone.
     */
    private inner class DetectionTask(
        private val param: ScreenShotUtil.ScreenDetectParam,
        private val callback: (ScreenShotUtil.ScreenDetectResult) -> Unit
    ) : Runnable {
        override fun run() {
            val activity = param.activityRef.get() ?: return
            val key = buildPageKey(activity)
            val pageInfo = pageInfoMap[key] ?: return
            pageInfo.tryDectectCount++
            HamsterLogger.debug(TAG, "detectPageLoadingAsync() count: ${pageInfo.tryDectectCount}")
            // Sets 4 before the asynchronous parse, so a stop during parsing reports that value.
            pageInfo.detectionEndType = 4
            ScreenShotUtil.parseScreenshotAsync(param, callback)
        }
    }

    companion object {
        private const val TAG = "page_monitor"

        private var instance: PageLoadingMonitor? = null

        /**
         * Uses double-checked creation, so only the first caller's context is kept.
         */
        fun getInstance(context: Context): PageLoadingMonitor {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PageLoadingMonitor(context)
                    }
                }
            }
            return instance!!
        }
    }
}
