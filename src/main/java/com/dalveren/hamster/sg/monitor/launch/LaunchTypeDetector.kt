/*
 * Decides whether startup created an Activity and records the answer in
 * LaunchInfoHolder.launchType. A one-shot lifecycle callback sets a flag, and a task posted to the
 * main looper reads that flag, writing 0 if an Activity was created first and 1 otherwise.
 */
package com.dalveren.hamster.sg.monitor.launch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.lifecycle.ActivityLifecycleAdapter

/**
 * 根据启动过程中是否有 Activity 创建来判断启动类型
 */
class LaunchTypeDetector private constructor() {
    /**
     * If this is called after the first Activity's onCreate has already run, the callback never
     * fires and the result is 1.
     */
    fun detectLaunchType(app: Application) {
        var isActivityCreated = false // Activity 创建标志
        val callback = object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                app.unregisterActivityLifecycleCallbacks(this)
                isActivityCreated = true
            }
        }
        app.registerActivityLifecycleCallbacks(callback)

        // 在主线程的下一个消息中检查是否已有 Activity 创建
        Handler(Looper.getMainLooper()).post {
            // Unregistering again covers the case where no Activity appeared. Both the callback
            // and this task run on the main thread, so they never touch the flag at the same time.
            app.unregisterActivityLifecycleCallbacks(callback)
            LaunchInfoHolder.launchType = if (isActivityCreated) 0 else 1
            HamsterLogger.debug("LaunchTypeDetector", "Launch type is ${LaunchInfoHolder.launchType}")
        }
    }

    companion object {
        private var instance: LaunchTypeDetector? = null

        fun getInstance(): LaunchTypeDetector {
            return instance ?: synchronized(this) {
                instance ?: LaunchTypeDetector().also { instance = it }
            }
        }
    }
}
