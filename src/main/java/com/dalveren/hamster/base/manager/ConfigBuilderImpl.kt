/*
 * Builder returned by HamsterManager.init. withEnabled sets the global debug flag, withMonitor
 * adds a monitor to TaskManager without starting it, and build returns a new HamsterManagerImpl.
 */
package com.dalveren.hamster.base.manager

import com.dalveren.hamster.base.apm.base.BaseApmMonitor

class ConfigBuilderImpl : ManagerBuilder {

    fun setDebugEnabled(enabled: Boolean) = apply {
        AppGlobals.debugEnabled = enabled
    }

    override fun withEnabled(enabled: Boolean): ManagerBuilder {
        setDebugEnabled(enabled)
        return this
    }

    override fun withMonitor(task: BaseApmMonitor): ManagerBuilder {
        TaskManager.addTask(task)
        return this
    }

    override fun build(): ManagerInitializer {
        return HamsterManagerImpl()
    }
}
