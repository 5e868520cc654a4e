/*
 * Starts and stops the main-thread monitor only once the looper has gone idle, not when start or
 * stop is called. Each call posts a block through HamsterDispatcher.executeByMain. That block adds
 * a one-time idle handler, and only the handler touches UIThreadMonitor and TraceCore. Start
 * initialises and starts both only when the monitor reports it is not yet initialised, and it logs
 * any failure instead of throwing.
 */
package com.dalveren.hamster.sg.monitor.ui_looper

import android.os.Looper
import android.os.MessageQueue
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.apm_thread.HamsterDispatcher
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.block.matrix.core.TraceCore
import com.dalveren.hamster.sg.monitor.block.matrix.core.UIThreadMonitor

object UILooperTask : BaseApmMonitor() {

    override fun start() {
        HamsterDispatcher.executeByMain {
            // Looper.myQueue() returns the calling thread's queue, so the handler is added to
            // whichever thread executeByMain runs this block on.
            Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    if (!UIThreadMonitor.getMonitor().isInit()) {
                        try {
                            if (!UIThreadMonitor.getMonitor().isInit()) {
                                HamsterLogger.w("ui_looper_monitor", "UIThreadMonitor is not init, init now")
                                UIThreadMonitor.getMonitor().init()
                                UIThreadMonitor.getMonitor().onStart()
                                TraceCore.getInstance().onStart()
                            }
                        } catch (e: Throwable) {
                            HamsterLogger.e("ui_looper_monitor", "[start] RuntimeException: " + e.message)
                        }
                    }
                    // Returning false removes the handler after this single run, so each start
                    // call triggers at most one init attempt.
                    return false
                }
            })
        }
    }

    override fun stop() {
        HamsterDispatcher.executeByMain {
            Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    UIThreadMonitor.getMonitor().onStop()
                    TraceCore.getInstance().onStop()
                    return false
                }
            })
        }
    }

    override fun name(): String = "ui_looper_monitor"

}
