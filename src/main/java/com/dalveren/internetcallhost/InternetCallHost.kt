package com.dalveren.internetcallhost

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dalveren.inappcall.CallSdkFeatureProvider
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.di.CallDependencies
import com.dalveren.inappcall.di.CallLogger
import com.dalveren.inappcall.di.CallPlatform
import com.dalveren.plugins.callinterface.host.CallHost
import com.dalveren.sdk.ShopeeSdk
import java.lang.ref.WeakReference

/**
 * The host side of the in-app call SDK: what the app gives the SDK (its log, the activity in front,
 * the signed-in user of the SDK's user module, the application the plug-in was given).
 */
object InternetCallHost : CallDependencies, CallPlatform, CallHost {

    private val logger = CallLogger()

    /** The activity last resumed, followed from [init] on. */
    private var front = WeakReference<Activity>(null)

    private val frontTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            front = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (front.get() === activity) {
                front = WeakReference(null)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    }

    /** Hands the host to the SDK; called once the in-app SDK is up. */
    fun init() {
        val application = CallSdkFeatureProvider.application
        application.unregisterActivityLifecycleCallbacks(frontTracker)
        application.registerActivityLifecycleCallbacks(frontTracker)
        AppContainer.init(this, this)
    }

    override fun logger(): CallLogger = logger

    override fun activityHost(): CallHost = this

    /** The user id of the SDK's user module, as the plug-in's login listener compares it. */
    override fun currentUserId(): String? = ShopeeSdk.getModules()?.userInfo?.userSession?.userId

    override fun context(): Context = CallSdkFeatureProvider.application

    override fun currentActivity(): Activity? = front.get()?.takeUnless { it.isFinishing }
}
