package com.dalveren.app.sdk.modules

import android.app.Activity
import com.dalveren.app.application.lifecycle.LifecycleManager
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule

/** The SDK screens' lifecycle, handed to the app's lifecycle manager like its own screens'. */
class ActivityLifecycleModule(private val lifecycleManager: LifecycleManager) : LifecycleModule {
    override fun onActivityCreated(activity: Activity) = lifecycleManager.dispatchActivityCreated(activity)

    override fun onActivityStarted(activity: Activity) = lifecycleManager.dispatchActivityStarted(activity)

    override fun onActivityResumed(activity: Activity) = lifecycleManager.dispatchActivityResumed(activity)

    override fun onActivityPaused(activity: Activity) = lifecycleManager.dispatchActivityPaused(activity)

    override fun onActivityStopped(activity: Activity) = lifecycleManager.dispatchActivityStopped(activity)

    override fun onActivityDestroyed(activity: Activity) = lifecycleManager.dispatchActivityDestroyed(activity)
}
