/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body. A subclass
 * overrides only the events it needs and can still be passed to
 * registerActivityLifecycleCallbacks.
 */
package com.dalveren.hamster.sg.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(
        activity: Activity
    ) {
    }

    override fun onActivityResumed(
        activity: Activity
    ) {
    }

    override fun onActivityPaused(
        activity: Activity
    ) {
    }

    override fun onActivityStopped(
        activity: Activity
    ) {
    }

    /**
     * Receives the Bundle the activity is about to save; this adapter writes nothing into it.
     */
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(
        activity: Activity
    ) {
    }
}
