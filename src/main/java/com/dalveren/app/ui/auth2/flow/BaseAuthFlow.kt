/*
 * Base for an authentication flow that tracks the activity it runs on, holds shared params and
 * ends itself when left without an activity. The manager's callbacks drive setActivity, onStart,
 * onResume and detachActivity, and the first onStart runs onFirstStart. After a detach, a 400 ms
 * timeout clears the manager unless an activity attaches in between or the flow was dismissed.
 * inheritParams makes the flow current and copies the previous flow's params.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.WindowManager
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.base.BaseActivity3
import java.lang.ref.WeakReference

abstract class BaseAuthFlow(context: Context) : FlowSourceProvider {

    /**
     * Weak so the flow does not keep a finished activity alive. A detach clears it rather than
     * nulling it, so on the next attach the setter sees a differing referent and calls
     * onActivityChanged.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the timeout runs on
     * that thread.
     */
    private val handler = Handler()
    private val timeoutRunnable: Runnable =
        Runnable {
            // It only acts if no activity attached during the delay and nothing dismissed the flow
            // meanwhile; clear then ends whichever flow is current.
            if (attachedActivity == null && !dismissed) {
                dismissed = true
                // dismiss
                AuthFlowManager.clear()
            }
        }

    private var fromSource: String? = null

    fun dismiss() {
        activityRef?.clear()
        AuthFlowManager.clear()
        // Marking dismissed makes a pending timeout do nothing when it fires.
        dismissed = true
    }

    private var hasStarted: Boolean = false
    private var dismissed: Boolean = false

    private var attachedActivity: Activity?
        get() = activityRef?.get()
        set(value) {
            // A null value is ignored, so the activity is only dropped through detachActivity or
            // dismiss.
            val value = value ?: return
            val current = activityRef
            // The first activity is stored without calling onActivityChanged.
            if (current == null) {
                activityRef = WeakReference(value)
            } else if (current.get() != value) {
                activityRef?.clear()
                activityRef = WeakReference(value)
                onActivityChanged()
            }
        }

    init {
        // A flow built from an activity starts attached to it, which lets setCurrent replay start
        // and resume on it.
        if (context is Activity) {
            attachedActivity = context
        }
    }

    fun detachActivity(activity: Activity) {
        // Only the activity currently held is detached; destroying an activity that was already
        // replaced leaves the flow and its timeout alone.
        if (activityRef?.get() == activity) {
            activityRef?.clear()
            scheduleTimeout(400L)
        }
    }

    /** The attached activity, while it lives. */
    val activity: Activity?
        get() = activityRef?.get()

    fun setActivity(activity: Activity) {
        this.attachedActivity = activity
    }

    fun scheduleTimeout(delay: Long) {
        // Removing first keeps a single pending timeout, and each call restarts the delay.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, delay)
    }

    /**
     * Empty by default, so the manager forwards no lifecycle events to a flow that does not
     * override this.
     */
    open fun getAcceptedActivities() : Array<Class<out Activity>> {
        return kotlin.arrayOf()
    }

    /**
     * -1 means no title; onStart sets the action bar title only for any other value.
     */
    open fun getPageMode(): Int {
        return -1
    }

    /** Hooks the flow to its bus events; by default when it first starts. */
    open fun register() {}

    /** Unhooks the flow from its bus events; when its params are cleared, that is when the flow ends. */
    open fun unregister() {}

    /** Starts the flow's OTP step; the flow first becomes the current one, taking over the params of the one it replaces. */
    open fun openVerifyOtp() {
        inheritParams()
    }

    open fun onFirstStart() {
        register()
    }

    open fun onActivityChanged() {}

    open fun onPause(activity: Activity) {
        // no-op
    }

    open fun onStop(activity: Activity) {
        // no-op
    }

    open fun onResume(activity: Activity) {
        this.attachedActivity = activity
    }

    open fun onStart(activity: Activity) {
        // onFirstStart runs once per flow instance, before the activity is attached.
        if (!hasStarted) {
            hasStarted = true
            onFirstStart()
        }
        this.attachedActivity = activity
        val isAuthBaseActivity = activity is AuthBaseActivity
        if (isAuthBaseActivity && getPageMode() != -1) {
            (activity as AuthBaseActivity).setActionBarTitle(this.getPageMode())
        }

        if("CO" == "TW" && !isAuthBaseActivity) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    open fun clearParams() {
        // The map object is kept, so paramMap hands back the same map, now empty.
        params?.clear()
        unregister()
    }

    /**
     * Example: if the current flow holds {a=1}, the copy keeps a=1 after setCurrent empties the
     * original, and a=1 then goes into this flow's map, overwriting any a this flow had set.
     */
    open fun inheritParams() {
        val existingFlow = AuthFlowManager.getCurrent()
        // Copied first: replacing the current flow clears its params
        val existingParams = existingFlow?.params?.let { HashMap(it) }
        AuthFlowManager.setCurrent(this)
        if (!existingParams.isNullOrEmpty()) {
            paramMap.putAll(existingParams)
        }
    }

    open fun setFromSource(fromSource: String?) {
        this.fromSource = fromSource
    }

    override fun getFromSource(): String? {
        return fromSource
    }

    /**
     * Does nothing unless the attached activity is a BaseActivity3.
     */
    fun hideProgress() {
        attachedActivity?.let {
            if (it is BaseActivity3) {
                it.hideProgress()
            }
        }
    }

    fun showProgress() {
        attachedActivity?.let {
            if (it is BaseActivity3) {
                it.showProgress()
            }
        }
    }

    /**
     * Created lazily on the first paramMap read; clearParams on a flow that never read it only
     * unregisters.
     */
    private var params: HashMap<String, Any>? = null
    val paramMap: HashMap<String, Any>
        get() {
            if (params == null) {
                params = hashMapOf()
            }
            return params!!
        }
}
