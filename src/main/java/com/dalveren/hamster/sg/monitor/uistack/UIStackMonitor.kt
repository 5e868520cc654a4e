/*
 * Keeps a stack of live activities through lifecycle callbacks and works out the page names of the
 * latest transition plus the current page id. Each change is published to observers as
 * StateChange.UpdatePageInfo. A record is pushed on create and named from a PageTrackingHolder's
 * tracker. Resume updates the page id, the resumed hash, the cached stack dump and a forward
 * transition. Destroying the top activity reports a backward transition, and then its record is
 * removed. Nothing is recorded until startMonitoring registers the callbacks.
 */
package com.dalveren.hamster.sg.monitor.uistack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.lifecycle.ActivityLifecycleAdapter
import com.dalveren.hamster.sg.monitor.bugsnag.core.BaseObservable
import com.dalveren.hamster.sg.monitor.bugsnag.core.PageState
import com.dalveren.hamster.sg.monitor.bugsnag.core.StateChange
import com.dalveren.hamster.sg.monitor.fps.FpsUICollector
import com.dalveren.hamster.sg.monitor.fps.PageTracking
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder
import java.lang.ref.WeakReference

object UIStackMonitor : BaseObservable() {
    /**
     * One record per created activity; the activity is held weakly, so get() returns null once it
     * is collected, and name stays "" unless the activity is a PageTrackingHolder.
     */
    data class ActivityLifeCycleData(
            val activity: WeakReference<Activity>,
            var name: String = "",
            var isTransparentActivity: Boolean = false
    )

    private var lifecycleCallbacks: ActivityLifecycleAdapter? = null

    /**
     * Kept in creation order; the last element is treated as the top everywhere below.
     */
    private val activityStack = ArrayList<ActivityLifeCycleData>()

    private var fromPage: String = ""
    fun getFromPage(): String {
        return fromPage
    }

    private var toPage: String = ""
    fun getToPage(): String {
        return toPage
    }

    /**
     * Marked volatile so other threads reading it see the latest value; it changes on resume
     * through trackActivity and in manualUpdatePageInfo.
     */
    @Volatile
    private var pageId: String = ""
    fun getPageId():String{
        return pageId
    }

    private class UIStackLifecycleCallbacks : ActivityLifecycleAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The record must be added before updateActivityPage, which looks it up, and named
            // before resetPages reads it; e.g. a first activity named Home gives fromPage "" and
            // toPage Home.
            activityStack.add(ActivityLifeCycleData(WeakReference(activity)))
            updateActivityPage(activity)
            resetPages()
            HamsterLogger.d("ui_monitor", "onActivityCreated activity name = ${activity.localClassName}")
        }

        override fun onActivityResumed(activity: Activity) {
            HamsterLogger.d("ui_monitor", "onActivityResumed activity = ${activity.localClassName}")
            trackActivity(activity)
            // Stored as a string hash so isCurrentTop can compare it with the top record's
            // activity.
            resumedHash = activity.hashCode().toString()
            buildStackDump()
            setFromAndToPage(false)
        }

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            HamsterLogger.d("ui_monitor", "onActivityPaused name = ${activity.localClassName}")
        }

        override fun onActivityStopped(activity: Activity) {
            HamsterLogger.d("ui_monitor", "onActivityStopped name = ${activity.localClassName}")
            setFromAndToPage(false)
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            HamsterLogger.d("ui_monitor", "onActivityStarted activity name = ${activity.localClassName}")
        }

        override fun onActivityDestroyed(activity: Activity) {
            HamsterLogger.d("ui_monitor", "onActivityDestroyed name = ${activity.localClassName}")
            if (activityStack.isNotEmpty()) {
                HamsterLogger.d("ui_monitor", "onActivityDestroyed ")
                // A backward transition is reported only when the destroyed activity is the top;
                // if the top's reference is already cleared, nothing is reported.
                activityStack[activityStack.size - 1].activity.get()?.let {
                    setFromAndToPage(it == activity)
                }
            }
            // Removal comes after the from/to update so the stack still holds the destroyed
            // activity while names are computed.
            findRecordForActivity(activity)?.let {
                activityStack.remove(it)
            }
        }
    }

    private fun resetPages() {
        // Applies only to the first recorded activity, which has no previous page.
        if (activityStack.size == 1) {
            fromPage = ""
            toPage = activityStack[0].name
        }
    }

    private var resumedHash: String = ""

    // whether the top of the stack is the activity that was resumed last
    private fun isCurrentTop(): Boolean {
        if (activityStack.isEmpty()) {
            return false
        }
        // A cleared reference counts as hash 0, so it is compared as "0".
        return (activityStack[activityStack.size - 1].activity.get()?.hashCode()
                ?: 0).toString() == resumedHash
    }

    /**
     * Lists names newest first, each preceded by a newline: stack [A, B] gives "\nB\nA", which is
     * also cached for getStackDump.
     */
    fun buildStackDump(): String {
        val builder = StringBuilder()
        for (i in activityStack.indices.reversed()) {
            val it = activityStack[i]
            builder.append("\n")
            builder.append(it.name)
        }
        stackDump = builder.toString()
        return builder.toString()
    }

    @Volatile
    private var stackDump: String = ""

    fun getStackDump(): String {
        return stackDump
    }

    /**
     * With stack [A, B, C], going forward gives from B to C, and going back gives from C to B;
     * with just [A], forward gives "" to A and back gives A to "".
     */
    private fun setFromAndToPage(isGoingBack: Boolean) {
        fromPage = if (isGoingBack) {
            if (activityStack.size - 1 >= 0) activityStack[activityStack.size - 1].name else ""
        } else {
            if (activityStack.size - 2 >= 0) activityStack[activityStack.size - 2].name else ""
        }

        toPage = if (isGoingBack) {
            if (activityStack.size - 2 >= 0)  activityStack[activityStack.size - 2].name else ""
        } else {
            if (activityStack.size - 1 >= 0) activityStack[activityStack.size - 1].name else ""
        }
        updateState(StateChange.UpdatePageInfo(fromPage, toPage, pageId))
        HamsterLogger.d("ui_monitor", "setFromAndToPage fromPage: $fromPage, toPage: $toPage. mPageId:$pageId, isGoingback: $isGoingBack")
    }

    private fun findRecordForActivity(activity: Activity): ActivityLifeCycleData? {
        return activityStack.find {
            it.activity.get() == activity
        }
    }

    fun startMonitoring(application: Application) {

        // Unregisters any earlier callbacks first so that repeated starts leave exactly one
        // registered instance.
        lifecycleCallbacks?.let {
            application.unregisterActivityLifecycleCallbacks(it)
        }
        UIStackLifecycleCallbacks().also {
            lifecycleCallbacks = it
        }.also {
            application.registerActivityLifecycleCallbacks(it)
        }
    }

    fun stopMonitoring(application: Application) {
        HamsterLogger.i("ui_monitor", "UIStackMonitor.stop() is called")
        lifecycleCallbacks?.let {
            application.unregisterActivityLifecycleCallbacks(it)
        }
        // pageId and stackDump keep their last values after stopping.
        activityStack.clear()
        fromPage = ""
        toPage = ""
    }

    fun snapshot(): PageState {
        return PageState(fromPage, toPage, pageId)
    }
    // ------------- Tracking-related apis  -------------

    private fun trackActivity(activity: Activity) {
        // Sets pageId only for a PageTrackingHolder that has a record; exceptions from the tracker
        // are swallowed and printed only when the config is enabled.
        if (activity is PageTrackingHolder) {
            val pageTracking = activity.pageTracking
            findRecordForActivity(activity)?.also {
                try {
                    pageId = pageTracking.tracker.pageName
                } catch (e: Exception) {
                    if (ApmSG.config.enabled) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }


    fun updateActivityPage(activity: Activity) {
        if (activity is PageTrackingHolder) {
            val pageTracking = activity.pageTracking
            findRecordForActivity(activity)?.also {
                try {

                    // Overwrites the name on every call, so a later call for the same activity
                    // replaces the earlier name.
                    it.name = pageTracking.tracker.pageName
                    it.isTransparentActivity = pageTracking.tracker.isTransparent

                } catch (e: Exception) {
                    if (ApmSG.config.enabled) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun manualUpdatePageInfo(pageTracking: PageTracking) {
        if (activityStack.isEmpty()) return
        // Skipped while FpsUICollector reports the "transiting" state.
        if(FpsUICollector.getState() == "transiting"){return}
        try {
            HamsterLogger.d("ui_monitor", "manualUpdatePageInfo change name from "
                    + activityStack[activityStack.size - 1].name + " to " + pageTracking.tracker.pageName)
            // Renames only when the top record is the activity resumed last; otherwise the update
            // could land on the wrong page.
            if (!isCurrentTop()) return

            // Any page field equal to the old top name follows the rename: top Feed with toPage
            // Feed renamed to Video sets toPage to Video, while fromPage Home stays; observers are
            // not notified here.
            if (fromPage == activityStack[activityStack.size - 1].name)
                fromPage = pageTracking.tracker.pageName
            if (toPage == activityStack[activityStack.size - 1].name)
                toPage = pageTracking.tracker.pageName
            if (pageId == activityStack[activityStack.size - 1].name)
                pageId = pageTracking.tracker.pageName
            activityStack[activityStack.size - 1].name = pageTracking.tracker.pageName
        } catch (e: Exception) {
            if (ApmSG.config.enabled) {
                e.printStackTrace()
            }
        }
    }

}
