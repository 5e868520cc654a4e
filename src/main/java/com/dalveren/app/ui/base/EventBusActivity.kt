package com.dalveren.app.ui.base

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.util.NetworkEventBus

/**
 * All activities are assumed to notify the event bus that they are on a restart when
 * [EventBusActivity] is started again after its first start.
 *
 * Use this super class for activities that implement an EventBus.
 */
abstract class EventBusActivity : BaseActivity2() {

    lateinit var eventBus: NetworkEventBus

    private var launchingActivity = true
    private var firstStart = true

    protected fun isLaunchingActivity(): Boolean {
        return launchingActivity
    }

    protected fun setLaunchingActivity(status: Boolean) {
        launchingActivity = status
    }

    override fun onStart() {
        super.onStart()
        // The first onStart never notifies; every later start reports a restart (the screen's
        // class name, under ACTIVITY_REOPEN_FROM_BEHIND on the network bus). eventBus must
        // therefore be assigned before the second start.
        if (!firstStart) {
            eventBus.post("ACTIVITY_REOPEN_FROM_BEHIND", this::class.simpleName)
        }
        firstStart = false
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        // Set to true after each launch; only setLaunchingActivity clears it.
        launchingActivity = true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        launchingActivity = true
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        launchingActivity = true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        launchingActivity = true
    }
}
