/*
 * Keeps at most one authentication flow as the current one and feeds it the lifecycle events of
 * its activities. setCurrent registers one set of application-wide callbacks on first use,
 * dismisses the previous flow and replays start and resume on the new one. The callbacks forward
 * an event only when the activity's exact class is in the current flow's accepted list.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication

object AuthFlowManager {

  private var currentFlow: BaseAuthFlow? = null

  /**
   * Set on the first setCurrent so that only one callbacks instance is registered; nothing here
   * unregisters it.
   */
  private var hasLifeCycleBeenRegistered = false;

  /**
   * Compares exact classes, so a subclass of an accepted activity does not match; a null list or
   * the base flow's empty default matches nothing.
   */
  private fun matches(activity: Activity, cs: Array<Class<out Activity>>?): Boolean {
    if (cs == null) {
      return false
    }
    for (c in cs) {
      if (c == activity::class.java) {
        return true
      }
    }
    return false
  }

  private class FlowLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
      val flow = getCurrent()
      if (!matches(activity, flow?.getAcceptedActivities())) {
        return
      }
      // Create flow activity
      getCurrent()?.setActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
      val flow = getCurrent()
      if (!matches(activity, flow?.getAcceptedActivities())) {
        return
      }
      getCurrent()?.onStart(activity)
    }

    override fun onActivityResumed(activity: Activity) {
      val flow = getCurrent()
      if (!matches(activity, flow?.getAcceptedActivities())) {
        return
      }
      getCurrent()?.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
      val flow = getCurrent()
      if (!matches(activity, flow?.getAcceptedActivities())) {
        return
      }
      getCurrent()?.onPause(activity)
    }

    override fun onActivityStopped(activity: Activity) {
      val flow = getCurrent()
      if (!matches(activity, flow?.getAcceptedActivities())) {
        return
      }
      getCurrent()?.onStop(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
      // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
      val flow = getCurrent()
      if (!matches(activity, flow?.getAcceptedActivities())) {
        return
      }
      getCurrent()?.detachActivity(activity)
    }

  }

  private fun registerLifecycleCallbacks() {
    ShopeeApplication.get().registerActivityLifecycleCallbacks(FlowLifecycleCallbacks());
  }

  fun clear() {
      getCurrent()?.clearParams()
    AuthFlowManager.currentFlow = null
  }

  fun setCurrent(flow: BaseAuthFlow) {
    if (!hasLifeCycleBeenRegistered) {
      hasLifeCycleBeenRegistered = true;
      registerLifecycleCallbacks()
    }

    // Dismissing runs clear, which empties the old flow's params and nulls currentFlow before the
    // new flow is stored; passing the flow that is already current clears its own params and marks
    // it dismissed.
    getCurrent()?.dismiss()
    // Callbacks exist only from the first call on, so an activity that was already running missed
    // them; the replay attaches it and runs onFirstStart if the flow has not started yet.
    flow.activity?.let {
      flow.onStart(it)
      flow.onResume(it)
    }
    this.currentFlow = flow
  }

  fun getCurrent(): BaseAuthFlow? {
    return currentFlow
  }
}
