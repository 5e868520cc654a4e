/*
 * Tracks whether the app is showing a page or moving between pages, and tells the FPS monitor
 * task, when one is registered, about each change. One activity lifecycle callback is kept. On
 * pause and resume it first asks the task to report the period that is ending and only then
 * switches state, because the switch resets the task's counters. The task also reads this state to
 * decide whether FPS sampling keeps rescheduling.
 */
package com.dalveren.hamster.sg.monitor.fps

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.lifecycle.ActivityLifecycleAdapter
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor

object FpsUICollector {
    private var lifecycleCallback: ActivityLifecycleAdapter? = null

    /**
     * Empty after resetState, meaning neither "in page" nor "transiting", which stops the sampling
     * chain.
     */
    private var state = ""

    private fun sendTransitingReport() {
        val from = UIStackMonitor.getFromPage()
        val to = UIStackMonitor.getToPage()
        FPSMonitorTask.getInstance()?.calculateAndSendTransitingReport(from, to)
        HamsterLogger.debug("FpsUICollector", "FPSMonitorTask.getFPSMonitorTask()?.calculateAndSendTransitingReport is called")
    }

    private fun markInPage() {
        state = "in page"
        FPSMonitorTask.getInstance()?.onInPage()
    }

    private fun markTransiting() {
        state = "transiting"
        FPSMonitorTask.getInstance()?.onTransiting()
    }

    fun resetState() {
        state = ""
    }

    fun getState(): String {
        return state
    }

    fun registerLifecycle(application: Application) {
        // Unregisters the callback from any earlier registration, so repeated calls never deliver
        // a lifecycle event twice.
        lifecycleCallback?.run {
            application.unregisterActivityLifecycleCallbacks(this)
        }

        application.registerActivityLifecycleCallbacks(FpsLifecycleCallbacks().also { lifecycleCallback = it })
        HamsterLogger.debug("FpsUICollector", "lifecycleCallbacks is registered")
    }

    fun unregisterLifecycle(application: Application) {
        lifecycleCallback?.run {
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    /**
     * A [ActivityLifecycleAdapter] impl, which reports fps on page changes and updates the page state
     */
    private class FpsLifecycleCallbacks: ActivityLifecycleAdapter() {
        override fun onActivityPaused(activity: Activity) {
            sendTransitingReport()
            markTransiting()
        }

        override fun onActivityResumed(activity: Activity) {
            sendTransitingReport()
            markInPage()
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }
}
