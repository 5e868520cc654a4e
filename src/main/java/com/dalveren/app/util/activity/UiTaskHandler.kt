/*
 * Collects ActivityTask objects and, on flushTasks(), posts each one to a Handler on the main
 * looper, so they run later on the UI thread in list order.
 */
package com.dalveren.app.util.activity

import android.os.Handler
import android.os.Looper

class UiTaskHandler {
    private val mainHandler = Handler(Looper.getMainLooper())

    private val taskList by lazy {
        ArrayList<ActivityTask>()
    }

    fun flushTasks() {
        runPendingTasks()
    }

    fun release() {

    }

    private fun runPendingTasks() {
        taskList.forEach {
            mainHandler.post(it)
        }

        taskList.clear()
    }
}
