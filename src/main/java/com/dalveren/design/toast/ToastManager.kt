/*
 * Runs a process-wide FIFO queue of ToastRequests that are shown one at a time in whichever
 * activity is currently resumed. The resumed activity is tracked through lifecycle callbacks that
 * initialize registers. enqueue adds a request and posts showNext. showNext drops stale or expired
 * heads, builds a DialogToast or ViewToast and marks the state SHOWING when it succeeds. The head
 * request stays queued while it is on screen and is removed only by the completion callback, which
 * then posts showNext again. Activity start and resume events reset the state and repost showNext,
 * so a head that was interrupted can be shown again in the new activity.
 */
package com.dalveren.design.toast

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.design.common.CommonIdLayout
import com.dalveren.design.common.IdRes
import com.dalveren.design.toast.view.BaseToast
import com.dalveren.design.toast.view.DialogToast
import com.dalveren.design.toast.view.ViewToast
import java.util.LinkedList

@Suppress("MagicNumber")
internal object ToastManager {

    internal val currentActivity: Activity?
        get() = activityTracker.resumedActivity

    private val activityLifecycleCallbacks by
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityLifecycleListener()
        }

    private val toastRequestQueue by
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LinkedList<ToastRequest>()
        }

    /**
     * SHOWING blocks showNext. It returns to NOT_SHOWING on completion, clearQueue, activity
     * start, and resume of an untracked activity.
     */
    private var toastState = ToastState.NOT_SHOWING

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, so first access
     * must happen on a thread that has one. Every showNext call is posted through it.
     */
    internal val handler by
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Handler() }

    private val activityTracker = ActivityTracker()

    fun clearQueue() {
        toastRequestQueue.clear()
        toastState = ToastState.NOT_SHOWING
    }

    internal fun enqueue(toastRequest: ToastRequest) {
        toastRequestQueue.add(toastRequest)
        handler.post { showNext() }
    }

    /**
     * Builds the default toast view. The icon is hidden when no resource id is given, and
     * requireViewById throws if the layout lacks either view id.
     */
    internal fun inflate(activity: Activity, msg: String, iconResId: Int?): View {
        val inflater = activity.layoutInflater
        val root = inflater.inflate(CommonIdLayout.id, null)
        val iconRes = root.requireViewById<ImageView>(IdRes.iconIv)
        iconRes.visibility = if (iconResId == null) View.GONE else View.VISIBLE
        if (iconResId != null) {
            iconRes.setImageResource(iconResId)
        }
        val tv = root.requireViewById<TextView>(IdRes.msgTv)
        tv.text = msg
        return root
    }

    private var defaultViewType = ToastViewType.DIALOG

    /**
     * Callbacks are registered only on API 14 and above. The view type given here applies to every
     * request whose own toastViewType is null.
     */
    internal fun initialize(
        application: Application,
        toastViewType: ToastViewType = ToastViewType.DIALOG
    ) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(
                activityLifecycleCallbacks
            )
        }
        defaultViewType = toastViewType
    }

    fun initializeWithDefaults(application: Application) {
        initialize(application)
    }

    private var currentView: BaseToast? = null

    /**
     * A callback whose start time doesn't match the head request is ignored, so a late call from
     * an earlier display cannot remove a different request.
     */
    private fun onToastDurationComplete(startTimeMillis: Long) {
        if (toastRequestQueue.isEmpty()) {
            return
        }
        if (toastRequestQueue.peek().startTimeMillis != startTimeMillis) {
            return
        }
        currentView = null
        toastRequestQueue.remove()
        toastState = ToastState.NOT_SHOWING
        handler.post { showNext() }
    }

    /**
     * Stale heads are removed one per posted call rather than in a loop. For example, with a 2000
     * ms duration the threshold is 1000 ms, so a head first shown 1500 ms ago is dropped.
     */
    private fun showNext() {
        if (toastState == ToastState.SHOWING || toastRequestQueue.isEmpty()) {
            return
        }
        // The previous view is dismissed before a replacement is built, so at most one view from
        // this manager stays referenced.
        currentView?.dismiss()
        currentView = null
        val request = toastRequestQueue.peek()
        if (!request.isDisplayable() || request.isExpired()) {
            toastRequestQueue.remove()
            handler.post { showNext() }
            return
        }
        val onShowMinDuration = { startTimeMillis: Long ->
            onToastDurationComplete(startTimeMillis)
        }
        val view: BaseToast =
            when (request.toastViewType ?: defaultViewType) {
                ToastViewType.DIALOG -> DialogToast(request, onShowMinDuration)
                ToastViewType.ROOT_CONTENT -> ViewToast(request, onShowMinDuration)
            }
        // View appears
        val resumedActivity = currentActivity ?: return
        val success = view.show(resumedActivity)
        if (!success) {
            return
        }

        currentView = view
        toastState = ToastState.SHOWING
    }

    private class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
            activityTracker.markPaused(activity)
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            activityTracker.onActivityCreated(activity, bundle)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityTracker.onActivityDestroyed(activity)
        }

        /**
         * Resuming the already tracked activity changes nothing. Resuming a different one resets
         * the state so the head is shown there.
         */
        override fun onActivityResumed(activity: Activity) {
            Log.d("ToastManager", "onActivityResumed: $activity")
            // Already tracked as the current activity
            if (currentActivity == activity) {
                return
            }
                activityTracker.markResumed(activity)
                toastState = ToastState.NOT_SHOWING
                handler.post { showNext() }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            activityTracker.onActivitySaveInstanceState(activity, outState)
        }

        override fun onActivityStarted(activity: Activity) {
            activityTracker.onActivityStarted(activity)
            Log.d("ToastManager", "onActivityStarted: $activity")
            toastState = ToastState.NOT_SHOWING
            handler.post { showNext() }
        }

        /**
         * The view is dismissed while the request stays queued. A later onActivityStarted reposts
         * showNext, where isDisplayable decides whether it returns.
         */
        override fun onActivityStopped(activity: Activity) {
            Log.d("ToastManager", "onActivityStopped: $activity")
            if (currentActivity == null || currentActivity == activity) {
                currentView?.dismiss()
                currentView = null
            }

            activityTracker.onActivityStopped(activity)
        }
    }
}
