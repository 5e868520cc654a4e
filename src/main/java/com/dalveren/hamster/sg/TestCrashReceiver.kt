/*
 * Gives the monitors a test trigger, registered by ApmSG only when config.enabled is true, that
 * turns an int "type" extra into a Java crash, a native crash or a blocking sleep.
 */
package com.dalveren.hamster.sg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.bugsnag.ndk.NativeBridge

class TestCrashReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // A null intent gives a null code and a missing extra gives 0; both fall through to the
        // logging branch.
        val code = intent?.getIntExtra("type", 0)
        if (code != null && code == 1) {
            throw RuntimeException("这是一个java crash") // JavaCrash
        } else if (code != null && code == 2) {
            NativeBridge().testNativeCrash()
        } else if (code != null && code == 3) {
            // Sleeping blocks the thread that runs onReceive, which is the main thread for a
            // receiver registered without a handler.
            Thread.sleep(10000L)
        } else if (code != null && code == 4) {
            val sleepDuration = intent!!.getIntExtra("sleep", 0)
            HamsterLogger.d("ApmSG", "mTestBroadcastReceiver onReceive intent code is $code sleepDuration is $sleepDuration")
            Thread.sleep(sleepDuration.toLong())
        } else {
            HamsterLogger.d("ApmSG", "mTestBroadcastReceiver onReceive intent code is $code")
        }
    }
}
