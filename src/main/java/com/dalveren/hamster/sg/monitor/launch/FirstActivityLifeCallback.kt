/*
 * Stores uptime timestamps for the create, start and resume callbacks into LaunchInfoHolder, then
 * detaches itself from the Application at the first resume. After that, activities opened later
 * cannot overwrite those values. The companion keeps one shared instance, and that instance is
 * what gets registered.
 */
package com.dalveren.hamster.sg.monitor.launch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.lifecycle.ActivityLifecycleAdapter

/**
 * 首个 Activity 的监控
 */
internal class FirstActivityLifeCallback private constructor(
    private val application: Application
) : ActivityLifecycleAdapter() {

    companion object Factory {

        private var instance: FirstActivityLifeCallback? = null

        /**
         * Returns the cached instance, so a later call keeps the Application given to the first
         * call and ignores its own argument.
         */
        fun obtain(application: Application): FirstActivityLifeCallback {
            return instance ?: synchronized(this) {
                instance ?: FirstActivityLifeCallback(application).also { instance = it }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        HamsterLogger.debug("FirstActivityLifeCallback", "FirstActivityLifeCallback: onActivityCreated()")
        // Every activity created before the first resume overwrites this value, because the
        // callback stays registered until onActivityResumed runs.
        LaunchInfoHolder.firstActivityOnCreateTimeMs = SystemClock.uptimeMillis()
    }

    override fun onActivityStarted(activity: Activity) {
        HamsterLogger.debug("FirstActivityLifeCallback", "FirstActivityLifeCallback: onActivityStarted()")
        LaunchInfoHolder.firstActivityOnStartTimeMs = SystemClock.uptimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        HamsterLogger.debug("FirstActivityLifeCallback", "FirstActivityLifeCallback: onActivityResumed()")
        LaunchInfoHolder.firstActivityOnResumeTimeMs = SystemClock.uptimeMillis()
        // 第一个 Activity 启动完成后不需要再监听了
        application.unregisterActivityLifecycleCallbacks(this)
    }
}
