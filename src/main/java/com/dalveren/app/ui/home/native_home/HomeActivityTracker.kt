/*
 * Keeps a weak handle on the current HomeActivity and its tracker for static callers, so holding
 * it does not keep the activity alive. setHomeActivity fills both fields. When the handle is
 * absent or cleared, the homeActivity getter tries to recover it from the resumed activity and
 * reports the miss if that fails. biTracker reads through homeActivity to refresh the cached
 * tracker and falls back to the last cached one.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.HomeActivityComponent
import com.dalveren.navigator.Navigator
import java.lang.ref.WeakReference

object HomeActivityTracker {

    private var homeActivityRef: WeakReference<HomeActivity>? = null

    /**
     * Not tied to the weak reference, so biTracker can still return the last known tracker after
     * the activity is gone.
     */
    private var cachedBiTracker: TrackingV3Tracker? = null

    @JvmStatic
    val homeActivity: HomeActivity?
        get() {
            if (homeActivityRef == null) {
                reportMissingActivity("HomeActivityWeakReference reference is null")
            }
            // Checked after the recovery attempt. If recovery found a resumed HomeActivity this
            // check is skipped. If the reference was null and recovery failed it is still null, so
            // the miss is reported once per call.
            if (homeActivityRef != null && homeActivityRef?.get() == null) {
                reportMissingActivity("HomeActivityWeakReference value is null")
            }
            return homeActivityRef?.get()
        }

    @JvmStatic
    val homeTabs: HomeActivityComponent?
        get() = homeActivityRef?.get()?.get()

    @JvmStatic
    val navigator: Navigator?
        get() = ShopeeApplication.get()
            ?.userComponent()
            ?.navigator2()

    /**
     * A missing activity becomes a NullPointerException. It and any other exception are reported,
     * and then the cached tracker is returned, which may belong to an earlier activity or be null
     * if none was ever set.
     */
    @JvmStatic
    val biTracker: TrackingV3Tracker?
        get() {
            try {
                homeActivity?.let {
                    cachedBiTracker = it.tracker
                } ?: throw NullPointerException()
            } catch (e: Exception) {
                ShopeeApplication.get()
                    .userComponent()
                    .fabricClient()
                    .reportException(e, "HomeActivityWeakReference biTrackerV3 is not updated")
            }
            return cachedBiTracker
        }

    private fun reportMissingActivity(message: String) {
        try {
            (ShopeeApplication.get().userComponent().activityTracker().resumedActivity as? HomeActivity)
                ?.let {
                    homeActivityRef = WeakReference(it)
                }
            if (homeActivityRef == null || homeActivityRef?.get() == null) {
                Logger2.logMessage(message)
                ShopeeApplication.get()
                    .userComponent()
                    .fabricClient()
                    .reportException(NullPointerException(), message)
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    @JvmStatic
    fun setHomeActivity(activity: HomeActivity) {
        homeActivityRef = WeakReference(activity)
        cachedBiTracker = activity.tracker
    }
}
