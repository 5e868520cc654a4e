/*
 * Turns the host activity's lifecycle and the page's reactTag into page events that are sent to
 * React Native through the device event emitter. pageState moves from CREATED through PRE_READY to
 * READY once both the tag and a resume have arrived. It then moves between READY and the two
 * hidden states as the activity pauses, stops or is covered. An inner tracker registered on the
 * Application feeds lifecycle callbacks for the tracked activity into these methods. Activity
 * results are held as pendingData and delivered as pageReceivedData on the next unhide.
 */
package com.dalveren.app.react.lifecycle

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactInstanceManager.ReactInstanceEventListener
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.google.gson.JsonObject
import com.dalveren.app.react.TransferAwareActivity
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.NavigationIntent
import java.lang.ref.WeakReference

/**
 * Tracks the host activity's lifecycle and emits page visibility events
 * (ready, hidden, partially hidden, unhidden, received data) to a React Native page.
 */
class ReactPageEventListener(
    context: Context,
    private val ignoreLifecycle: Boolean,
    reactInstanceManager: ReactInstanceManager
) : ActivityEventListener {

    /**
     * Main-thread handler for the 800 ms delayed hides; each removeCallbacksAndMessages(null) call
     * cancels every pending hide at once.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Weak, so this listener does not keep the activity alive; it is null when the context is not
     * an Activity, and then no lifecycle callback ever acts.
     */
    private val activityRef: WeakReference<Activity?>
    private var eventEmitter: RCTDeviceEventEmitter? = null
    private var reactContextRef: WeakReference<ReactContext>? = null
    private var reactTag = 0
    private var paused = false
    private var reactTagReceived = false
    /**
     * JSON from onActivityResult, kept until handleUnhidden emits it once and clears it.
     */
    private var pendingData: String? = null
    /**
     * Payload of every page event; it carries tag 0 until onReactTagSet replaces it.
     */
    private var reactTagJson = "{\"reactTag\": 0}"
    private var pageState = ReactPageState.CREATED

    init {
        activityRef = WeakReference(if (context is Activity) context else null)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityTracker2())

        // Binds now if the React context exists, otherwise on initialization; until then
        // eventEmitter is null and every emit is silently skipped.
        val currentContext = reactInstanceManager.currentReactContext
        if (currentContext != null) {
            bindReactContext(currentContext)
        } else {
            reactInstanceManager.addReactInstanceEventListener(object : ReactInstanceEventListener {
                override fun onReactContextInitialized(reactContext: ReactContext?) {
                    reactContext?.let { bindReactContext(it) }
                }
            })
        }
    }

    private fun bindReactContext(reactContext: ReactContext) {
        // Registering here routes activity results to onActivityResult; the weak reference lets
        // onActivityDestroyed unregister without keeping the context alive.
        reactContext.addActivityEventListener(this)
        reactContextRef = WeakReference(reactContext)
        eventEmitter = reactContext.getJSModule(RCTDeviceEventEmitter::class.java)
    }

    // ---- Native -> RN bridge methods ----

    /**
     * Stores the page's reactTag.
     * Transitions from CREATED to PRE_READY, or emits pageBecameReady when already PRE_READY and not paused.
     */
    fun onReactTagSet(reactTag: Int) {
        this.reactTag = reactTag
        val tagData = JsonObject()
        tagData.addProperty("reactTag", reactTag)
        reactTagJson = tagData.toString()
        reactTagReceived = true

        // If the tag arrives first, CREATED becomes PRE_READY and the later resume makes it READY;
        // if the resume came first, the tag finishes the transition here unless the page is
        // paused.
        when (pageState) {
            ReactPageState.CREATED -> {
                pageState = ReactPageState.PRE_READY
            }
            ReactPageState.PRE_READY -> {
                if (!paused) {
                    eventEmitter?.emit("pageBecameReady", reactTagJson)
                    pageState = ReactPageState.READY
                    // The state is already READY, so handleUnhidden sends no pageBecameUnhidden,
                    // only any pending data.
                    handleUnhidden()
                }
            }
            else -> { /* no-op */ }
        }
    }

    // ---- Lifecycle-driven methods (called by ActivityTracker2) ----

    fun schedulePartialHide() {
        paused = true
        // Waits 800 ms before reporting a partial hide; a resume or stop inside that window
        // cancels it.
        handler.postDelayed({ handlePartialHide() }, 800L)
    }

    fun handleResume() {
        // Cancels pending hides, so a quick pause followed by a resume emits nothing.
        handler.removeCallbacksAndMessages(null)
        when (pageState) {
            ReactPageState.CREATED -> {
                pageState = ReactPageState.PRE_READY
                paused = false
            }
            // Readiness needs the tag too; without it the state stays PRE_READY until
            // onReactTagSet completes the transition.
            ReactPageState.PRE_READY -> {
                if (reactTagReceived) {
                    pageState = ReactPageState.READY
                    eventEmitter?.emit("pageBecameReady", reactTagJson)
                    handleUnhidden()
                }
            }
            ReactPageState.READY -> { /* no-op */ }
            else -> {
                // handleUnhidden runs while the state is still a hidden one, so its ordinal check
                // passes and pageBecameUnhidden is sent before the state returns to READY.
                if (paused) {
                    handleUnhidden()
                    pageState = ReactPageState.READY
                }
            }
        }
    }

    fun scheduleCompleteHide() {
        handler.postDelayed({ handleCompleteHide() }, 800L)
    }

    fun onPageStopped() {
        paused = true
        handler.removeCallbacksAndMessages(null)
        // Only a visible or partially hidden page becomes completely hidden, so repeated stops
        // emit pageBecameHidden once.
        if (pageState == ReactPageState.PARTIALLY_HIDDEN || pageState == ReactPageState.READY) {
            pageState = ReactPageState.COMPLETELY_HIDDEN
            eventEmitter?.emit("pageBecameHidden", reactTagJson)
        }
    }

    private fun handlePartialHide() {
        handler.removeCallbacksAndMessages(null)
        if (pageState == ReactPageState.READY) {
            pageState = ReactPageState.PARTIALLY_HIDDEN
            eventEmitter?.emit("pageBecamePartiallyHidden", reactTagJson)
        }
    }

    private fun handleCompleteHide() {
        handler.removeCallbacksAndMessages(null)
        if (pageState == ReactPageState.COMPLETELY_HIDDEN) {
            eventEmitter?.emit("pageBecamePartiallyHidden", reactTagJson)
        }
    }

    private fun handleUnhidden() {
        paused = false
        // Relies on enum order: only PARTIALLY_HIDDEN and COMPLETELY_HIDDEN come after READY.
        if (pageState.ordinal > ReactPageState.READY.ordinal) {
            eventEmitter?.emit("pageBecameUnhidden", reactTagJson)
        }
        pendingData?.let {
            val dataTag = JsonObject()
            dataTag.addProperty("reactTag", reactTag)
            dataTag.addProperty("data", it)
            eventEmitter?.emit("pageReceivedData", dataTag.toString())
            pendingData = null
        }
    }

    // ---- ActivityEventListener (RN activity results / pop data) ----

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // The "popData" JSON extra takes priority over the navigation data extra. A parse failure leaves
        // any earlier pendingData in place.
        val popDataJson = data?.getStringExtra("popData")
        try {
            if (popDataJson != null) {
                val gson = WebRegister.GSON
                val popData = gson.fromJson(popDataJson, PopData::class.java)
                pendingData = popData.data
            } else {
                pendingData = NavigationIntent(data).json
            }
        } catch (exception: Exception) {
            // Ignore
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // No-op
    }

    // ---- Internal lifecycle tracker ----

    private inner class ActivityTracker2 : ActivityLifecycleCallbacks {
        /**
         * When a different activity is created while the tracked one exists, a
         * TransferAwareActivity only partially hides the page, and only from READY; any other
         * activity stops it.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val trackedActivity = activityRef.get()
            if (trackedActivity != null && trackedActivity != activity) {
                if (activity is TransferAwareActivity) {
                    handlePartialHide()
                } else {
                    onPageStopped()
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            val trackedActivity = activityRef.get()
            if (trackedActivity != null && trackedActivity == activity) {
                (trackedActivity.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
                reactContextRef?.get()?.removeActivityEventListener(this@ReactPageEventListener)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            val trackedActivity = activityRef.get()
            if (trackedActivity != null && trackedActivity == activity) {
                schedulePartialHide()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            val trackedActivity = activityRef.get()
            // With ignoreLifecycle set, resume and start never change the state, but pause, stop
            // and create still do.
            if (!ignoreLifecycle && trackedActivity != null && trackedActivity == activity) {
                handleResume()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // No-op
        }

        override fun onActivityStarted(activity: Activity) {
            val trackedActivity = activityRef.get()
            if (!ignoreLifecycle && trackedActivity != null && trackedActivity == activity) {
                scheduleCompleteHide()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val trackedActivity = activityRef.get()
            if (trackedActivity != null && trackedActivity == activity) {
                onPageStopped()
            }
        }
    }

    private enum class ReactPageState {
        CREATED,            // Initial state, before reactTag and first resume
        PRE_READY,          // After either the reactTag is set or the first resume, waiting for the other
        READY,              // After both reactTag and resume, normal operating state
        PARTIALLY_HIDDEN,   // Paused, or covered by a transfer-aware activity
        COMPLETELY_HIDDEN;  // Stopped, or covered by another activity
    }
}
