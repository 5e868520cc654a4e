/*
 * Starts and stops a BlockDetector on the main thread. Each time, the work is deferred to an idle
 * handler, so it runs after the main looper's pending messages are handled. start first makes sure
 * the MatrixCore looper monitor and TraceCore are initialized and started, then starts the
 * detector. stop only stops the current detector. Failures in either step are logged, not
 * rethrown.
 */
package com.dalveren.hamster.sg.monitor.block

import android.os.Looper
import android.os.MessageQueue
import com.dalveren.hamster.base.apm_thread.HamsterDispatcher
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.block.matrix.BlockDetector
import com.dalveren.hamster.sg.monitor.block.matrix.core.MatrixCore
import com.dalveren.hamster.sg.monitor.block.matrix.core.TraceCore

object BlockMonitor {
    private var blockDetector: BlockDetector? = null

    fun start() {
        HamsterLogger.debug("BlockMonitor", "start")
        // The detector is created on the calling thread but started later on the main thread. stop
        // acts on whichever detector this field holds when its idle handler runs.
        blockDetector = BlockDetector()
        HamsterDispatcher.executeByMain {
            // Runs once, when the looper's queue becomes idle
            Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
                try {
                    if (!MatrixCore.getMonitor().isInit()) {
                        HamsterLogger.warn("BlockMonitor", "UIThreadMonitor is not init, init now")
                        MatrixCore.getMonitor().init()
                        MatrixCore.getMonitor().onStart()
                        TraceCore.getInstance().onStart()
                    }
                    blockDetector?.start()
                } catch (e: Throwable) {
                    HamsterLogger.error("BlockMonitor", "[start] RuntimeException: " + e.message)
                }
                false
            })
        }
    }

    fun stop() {
        HamsterLogger.debug("BlockMonitor", "stop")
        HamsterDispatcher.executeByMain {
            // Runs once, when the looper's queue becomes idle
            Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
                try {
                    blockDetector?.stop()
                } catch (e: Throwable) {
                    HamsterLogger.error("BlockMonitor", "[stop] RuntimeException: " + e.message)
                }
                false
            })
        }
    }
}
