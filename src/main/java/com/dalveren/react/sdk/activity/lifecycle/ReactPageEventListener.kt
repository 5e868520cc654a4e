/*
 * Turns Android activity lifecycle changes for one React page into JavaScript events about
 * readiness, hiding, unhiding and returned data. It registers application-wide lifecycle callbacks
 * that act only on its own activity. It gets the device event emitter from the React context,
 * either at once or once that context is created. A ReactPageState moves from CREATED through
 * PRE_READY to READY and the hidden states. Readiness needs both a component mount and a resume,
 * in either order. Partial hide and show run after a delay and can be cancelled.
 */
package com.dalveren.react.sdk.activity.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.google.gson.JsonObject
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.activity.ReactTransparentActivity
import java.lang.ref.WeakReference

class ReactPageEventListener(
        context: Context,
        private val isTab: Boolean,
        manager: ReactInstanceManager
) : ActivityEventListener {

    /**
     * Every removeCallbacksAndMessages(null) on this main-thread handler cancels whichever delayed
     * hide or show is pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * If the context is not an Activity the reference holds null, and then no lifecycle callback
     * matches.
     */
    private val activity: WeakReference<Activity?> = WeakReference(context as? Activity)

    private var reactTag: Int = 0
    private var reactContext: ReactContext? = null
    private var emitter: RCTDeviceEventEmitter? = null

    private var reactTagData = "{\"reactTag\": 0}"
    private var pageDidMount: Boolean = false
    private var pageHidden: Boolean = false
    private var result: String? = null

    private var pageState = ReactPageState.CREATED

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(Callbacks())
        // Until a context arrives through the instance manager's listener, emitter stays null and
        // every emit is skipped.
        manager.currentReactContext?.let { setReactContext(it) }?: run {
            manager.addReactInstanceEventListener { reactContext ->
                reactContext?.let { setReactContext(it) }
            }
        }
    }

    private fun onPagePartiallyHidden() {
        handler.removeCallbacksAndMessages(null)
        // Only a READY page moves to PARTIALLY_HIDDEN; in any other state the delayed callback
        // does nothing.
        if (pageState == ReactPageState.READY) {
            pageState = ReactPageState.PARTIALLY_HIDDEN
            emitter?.emit("pageBecamePartiallyHidden", reactTagData)
        }
    }

    private fun onPagePartiallyShown() {
        handler.removeCallbacksAndMessages(null)
        // we only send this event if we've already received COMPLETELY_HIDDEN.
        if (pageState == ReactPageState.COMPLETELY_HIDDEN) {
            emitter?.emit("pageBecamePartiallyHidden", reactTagData)
        }
    }

    private fun onPageUnhidden() {
        pageHidden = false
        // Compares by ordinal, so only the two hidden states qualify; a page that has just become
        // READY gets pageBecameReady but not pageBecameUnhidden.
        if (pageState > ReactPageState.READY) {
            emitter?.emit("pageBecameUnhidden", reactTagData)
        }

        result?.let {
            // Returning here skips the reset below, so an empty result stays stored until it is
            // replaced.
            if (it == GsonProvider.EMPTY_JSON) return
            val json = JsonObject().apply {
                addProperty("reactTag", reactTag)
                addProperty("data", it)
            }
            emitter?.emit("pageReceivedData", json.toString())
        }
        result = null
    }

    private fun setReactContext(reactContext: ReactContext) {
        this.reactContext = reactContext.apply {
            addActivityEventListener(this@ReactPageEventListener)
        }
        emitter = reactContext.getJSModule(RCTDeviceEventEmitter::class.java)
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            try {
                // Stored rather than emitted; onPageUnhidden forwards it when the page is shown,
                // and a parse failure keeps the previous value.
                result = NavigatorResult(data).getResult()
            } catch (ignored: Exception) {
            }
        }
    }

    fun onComponentDidMount(tag: Int) {
        reactTag = tag

        reactTagData = JsonObject().also {
            it.addProperty("reactTag", tag)
        }.toString()

        pageDidMount = true

        // A mount before the resume only reaches PRE_READY. For example, CREATED, then onResume
        // sets PRE_READY, then a mount while visible emits pageBecameReady and sets READY. After a
        // pause or stop, a later mount does not report ready.
        if (pageState == ReactPageState.CREATED) {
            pageState = ReactPageState.PRE_READY
        } else if (pageState == ReactPageState.PRE_READY) {
            if (!pageHidden) {
                emitter?.emit("pageBecameReady", reactTagData)
                pageState = ReactPageState.READY
                onPageUnhidden()
            }
        }
    }

    fun onDestroy() {
        reactContext?.removeActivityEventListener(this)
    }

    fun onPause() {
        pageHidden = true
        // The partial hide fires after 800 ms unless onResume or onStop cancels it first.
        handler.postDelayed({ onPagePartiallyHidden() }, PARTIALLY_HIDDEN_DELAY)
    }

    override fun onNewIntent(intent: Intent?) {}

    fun onResume() {
        // even if we're coming back from another screen we cancel
        // the partial hide.
        handler.removeCallbacksAndMessages(null)

        // From a hidden state, onPageUnhidden runs before the state is reset to READY, so it still
        // sees the hidden state and emits pageBecameUnhidden.
        when (pageState) {
            ReactPageState.CREATED -> pageState = ReactPageState.PRE_READY
            ReactPageState.PRE_READY -> {
                if (pageDidMount) {
                    pageState = ReactPageState.READY
                    emitter?.emit("pageBecameReady", reactTagData)
                    onPageUnhidden()
                }
            }
            ReactPageState.READY -> {}
            else -> {
                if (pageHidden) {
                    onPageUnhidden()
                    pageState = ReactPageState.READY
                }
            }
        }
    }

    fun onStart() {
        // The partial show emits only if the page is COMPLETELY_HIDDEN when the delay ends.
        handler.postDelayed({ onPagePartiallyShown() }, PARTIALLY_HIDDEN_DELAY)
    }

    fun onStop() {
        pageHidden = true
        handler.removeCallbacksAndMessages(null)
        // From CREATED or PRE_READY nothing is emitted, but pageHidden still blocks a later mount
        // from reporting ready.
        if (pageState == ReactPageState.PARTIALLY_HIDDEN || pageState == ReactPageState.READY) {
            pageState = ReactPageState.COMPLETELY_HIDDEN
            emitter?.emit("pageBecameHidden", reactTagData)
        }
    }

    private inner class Callbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            activity
                    .takeIf { this@ReactPageEventListener.activity.get() == it }
                    ?.let { onPause() }
        }

        override fun onActivityResumed(activity: Activity) {
            // For tab pages, resume and start are ignored here, so only direct calls to onResume
            // and onStart act on them.
            activity
                    .takeIf { !isTab && this@ReactPageEventListener.activity.get() == it }
                    ?.let { onResume() }
        }

        override fun onActivityStarted(activity: Activity) {
            activity
                    .takeIf { !isTab && this@ReactPageEventListener.activity.get() == it }
                    ?.let { onStart() }
        }

        override fun onActivityStopped(activity: Activity) {
            activity
                    .takeIf { this@ReactPageEventListener.activity.get() == it }
                    ?.let { onStop() }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val correctActivity = this@ReactPageEventListener.activity.get()
            // Only the creation of some other activity counts, since it covers this page.
            if(correctActivity == null || correctActivity == activity) return
            // A transparent react activity on top only partially hides this page
            (activity as? ReactTransparentActivity)?.also {
                onPagePartiallyHidden()
            }?: run {
                // any other activity hides it completely
                onStop()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            this@ReactPageEventListener.activity.get()
                    ?.takeIf { it == activity }
                    ?.also { (it.applicationContext as Application).unregisterActivityLifecycleCallbacks(this) }
                    ?.let { onDestroy() }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /**
     * Declaration order matters, because onPageUnhidden compares states by ordinal.
     */
    enum class ReactPageState {
        CREATED,
        PRE_READY,
        READY,
        PARTIALLY_HIDDEN,
        COMPLETELY_HIDDEN;
    }

    companion object {
        private const val PARTIALLY_HIDDEN_DELAY = 800L
    }
}
