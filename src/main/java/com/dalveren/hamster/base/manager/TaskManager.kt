/*
 * Keeps APM monitors keyed by their name() in insertion order, and starts or stops them. Every
 * method locks on this object, and because the lock is reentrant, registerTask can call hasTask
 * while holding it. addTask only stores a monitor, but registerTask stores and starts it, and only
 * when the name is new. replaceTask stops and removes the old entry first so the new one gets
 * registered and started.
 */
package com.dalveren.hamster.base.manager

import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger

object TaskManager {
    private const val TAG = "TaskManager"
    private val taskMap = linkedMapOf<String, BaseApmMonitor>()

    fun addTask(task: BaseApmMonitor) {
        synchronized(this) {
            val name = task.name()
            // A duplicate name still overwrites the earlier monitor; the error is only logged, and
            // the replaced monitor is not stopped.
            val last = taskMap.put(name, task)
            if (last != null) {
                HamsterLogger.error(TAG, "[addTask] error, already contain task: $name")
            }
        }
    }

    fun getTask(name: String): BaseApmMonitor? {
        synchronized(this) {
            return taskMap[name]
        }
    }

    /**
     * 是否含有指定名称的任务
     */
    fun hasTask(taskName: String): Boolean {
        synchronized(this) {
            return taskMap.containsKey(taskName)
        }
    }

    /**
     * 替换任务
     */
    fun replaceTask(taskName: String, task: BaseApmMonitor) {
        removeTask(taskName)
        registerTask(task)
    }

    /**
     * 注册任务并启动
     */
    fun registerTask(task: BaseApmMonitor) {
        synchronized(this) {
            if (!hasTask(task.name())) {
                val name = task.name()
                taskMap[name] = task
                task.start()
            }
        }
    }

    fun startAll() {
        synchronized(this) {
            for (name in taskMap.keys) {
                taskMap[name]?.let {
                    HamsterLogger.debug(TAG, "start task $name")
                    it.start()
                }
            }
        }
    }

    /**
     * 移除任务
     */
    fun removeTask(taskName: String) {
        synchronized(this) {
            val apmMonitor = taskMap[taskName]
            apmMonitor?.stop()
            taskMap.remove(taskName)
        }
    }

    fun stopAll() {
        synchronized(this) {
            for (task in taskMap.values) {
                HamsterLogger.debug(TAG, "stop task " + task.name())
                task.stop()
            }
            // After stopAll the registry is empty, so startAll starts nothing until monitors are
            // added again.
            taskMap.clear()
        }
    }
}
