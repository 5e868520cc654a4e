package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.utils.Logger

/**
 * Runs a task and logs what it throws, so the tracker's executors keep going.
 */
class RunnableWrapper private constructor(private val task: Runnable) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    companion object {
        @JvmStatic
        fun wrap(task: Runnable): Runnable = RunnableWrapper(task)
    }
}
