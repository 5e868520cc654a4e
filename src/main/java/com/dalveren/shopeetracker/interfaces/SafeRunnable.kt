package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.utils.Logger

/**
 * A task whose failure is logged instead of ending the worker thread.
 */
interface SafeRunnable : Runnable {
    fun safeRun()

    override fun run() {
        try {
            safeRun()
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    companion object {
        fun wrap(block: () -> Unit): SafeRunnable = object : SafeRunnable {
            override fun safeRun() = block()
        }
    }
}
