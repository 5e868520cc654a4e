/*
 * Waits until the main thread's message queue goes idle, then runs the pre-API-26 screenshot
 * capture and passes the bitmap to the caller's callback. It logs how long the wait and the
 * capture took, and logs any throwable from the capture instead of propagating it.
 */
package com.dalveren.hamster.sg.monitor.pageloading

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import com.dalveren.hamster.base.log.HamsterLogger

private const val TAG = "page_monitor"

internal class ScreenShotIdleRunnable(
        private val activity: Activity,
        private val callback: ((bitmap: Bitmap?, takeTime: Long) -> Unit)
) : Runnable {
    override fun run() {
        val startTime = SystemClock.uptimeMillis()
        // ScreenShotUtil posts this runnable through a main-looper Handler, so the capture waits
        // for pending main-thread work to finish.
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                val beginTime = SystemClock.uptimeMillis()
                HamsterLogger.debug(
                        TAG,
                        "getScreenShotV1 takes ${beginTime - startTime}ms to start from idle"
                )
                try {
                    ScreenShotUtil.getScreenShotV12(activity, callback)

                    HamsterLogger.debug(
                            TAG,
                            "getScreenShotV1 running for ${SystemClock.uptimeMillis() - beginTime}ms"
                    )
                } catch (e: Throwable) {
                    HamsterLogger.error(TAG, "getScreenShotV1 failed ${e.message}")
                }
                // Returning false removes the handler after one run, so each post gives one
                // capture attempt.
                return false
            }
        })
    }
}
