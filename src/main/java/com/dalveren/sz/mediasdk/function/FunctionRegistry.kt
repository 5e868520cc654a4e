/*
 * Keeps a map of functions and turns function id lists into tasks that start either at once or
 * after their resources arrive. dispatchTask looks up the requested functions and checks the
 * resource state of each SSZResourceFunction among them. It requests resources that are not yet
 * present and queues the task together with the ids it waits on. ResourceCallback receives the
 * request result, passes a ResourceConfig to every registered function, then calls
 * checkPendingTasks, which starts each queued task whose resources are ready.
 */
package com.dalveren.sz.mediasdk.function

import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionBuilder
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.base.SSZResourceFunction
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction
import com.dalveren.sz.mediasdk.function.detect.NativeDetectFunction
import com.dalveren.sz.mediasdk.function.mms.SSZMmsFunction
import com.dalveren.sz.mediasdk.resource.SSZResourceHelper
import com.dalveren.sz.mediasdk.resource.bean.ResourceConfig
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback
import java.util.HashMap
import java.util.LinkedList

object FunctionRegistry {

    /**
     * Gives Java callers a static field that refers to this same singleton.
     */
    @JvmField
    val instance: FunctionRegistry = this

    /**
     * Keys can be of any type: the SSZFunctionID values set in registerFunctions, or any key a
     * caller passes in, such as a task id or a template model.
     */
    private val functionMap: HashMap<Any, BaseFunction> = HashMap<Any, BaseFunction>()

    /**
     * Each entry pairs a task with the resource ids it waits on; an entry is removed only in
     * checkPendingTasks.
     */
    private val pendingTaskList: LinkedList<Pair<List<Int>, SSZFunctionTask>> =
        LinkedList<Pair<List<Int>, SSZFunctionTask>>()

    fun registerFunction(key: Any, func: BaseFunction) {
        functionMap[key] = func
    }

    fun unregisterFunction(key: Any) {
        functionMap.remove(key)
    }

    fun releaseFunctions() {
        // Calls release on every function but leaves every entry in the map.
        functionMap.entries.forEach { entry ->
            entry.value.release()
        }
    }

    fun cancelFunction(taskId: Any) {
        // A key with no function behind it gets no stop call; the key is still removed.
        getFunction<BaseFunction>(taskId)?.stop()
        unregisterFunction(taskId)
    }

    private fun preloadResources(list: List<Int>) {
        // The result comes back later through ResourceCallback, which in turn calls
        // checkPendingTasks.
        SSZResourceHelper.requestResources(list, ResourceCallback())
    }

    fun dispatchTask(config: FunctionBuilder): SSZFunctionTask {
        // Ids with no registered function are dropped without any error, so the task can end up
        // with fewer functions than requested, or with none.
        val functions = config.funIdList
            .map { key -> functionMap[key] }
            .filterNotNull()
        var hasPending = false
        val resourceIds = LinkedList<Int>()
        val waitIds = LinkedList<Int>()
        functions.forEach { func ->
            if (func is SSZResourceFunction) {
                val resourceId = func.getResourceStatus()
                // A negative id means the function has no resource, so it never holds the task
                // back.
                if (resourceId < 0) return@forEach
                // A task waits for the resources of its functions in these states
                when (SSZResourceHelper.getResourceState(resourceId)) {
                    // States 0, 2 and 3 need a request and a wait, state 1 needs only a wait, and
                    // any other state skips the function. For example, if A uses resource 7 in
                    // state 0 and B uses resource 7 in state 1, then resourceIds is [7], waitIds
                    // is [7], one request is sent and the task is queued.
                    0, 2, 3 -> {
                        if (!resourceIds.contains(resourceId)) {
                            resourceIds.add(resourceId)
                        }
                    }
                    1 -> {}
                    else -> return@forEach
                }
                if (!waitIds.contains(resourceId)) waitIds.add(resourceId)
                hasPending = true
            }
        }
        // All missing ids go out in a single request.
        if (resourceIds.size > 0) preloadResources(resourceIds)
        val task = SSZFunctionTask(functions, config.getCallback())
        // A task with nothing to wait for starts here and never enters the pending list.
        if (!hasPending) {
            task.start()
        } else {
            pendingTaskList.add(Pair(waitIds, task))
        }
        return task
    }

    private fun checkPendingTasks() {
        val iterator = pendingTaskList.iterator()
        while (iterator.hasNext()) {
            val (resourceIds, task) = iterator.next()
            // A task whose resources are not all ready stays in the queue until the next callback.
            if (SSZResourceHelper.isReady(resourceIds)) {
                task.start()
                iterator.remove()
            }
        }
    }

    /**
     * T is erased, so the cast checks only against BaseFunction. Asking for the wrong subtype
     * therefore fails later, where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseFunction> getFunction(id: Any): T? {
        return functionMap[id] as? T
    }

    fun getFunctionIds(): List<SSZFunctionID> {
        // Returns this fixed list even if the map is changed after init.
        return listOf(SSZFunctionID.HUMAN_DETECT, SSZFunctionID.HUMAN_SEGMENT, SSZFunctionID.MMS_MODEL)
    }

    fun isFunctionAvailable(funId: Any): Boolean {
        // Returns false when no function is registered under funId.
        return functionMap[funId]?.isReady() ?: false
    }

    fun createTask(taskId: Any, function: BaseFunction, listener: FunctionCallback): SSZFunctionTask? {
        // If the key is already taken, the function already registered there is started, not the
        // one passed in.
        if (functionMap[taskId] == null) {
            registerFunction(taskId, function)
        }
        var task: SSZFunctionTask? = null
        functionMap[taskId]?.run {
            task = SSZFunctionTask(listOf(this), listener).apply { start() }
        }
        // This fallback task holds no functions and is never started.
        if (task == null) {
            task = SSZFunctionTask(emptyList(), listener)
        }
        return task
    }

    private fun registerFunctions() {
        // Clearing the map drops anything registered earlier; this runs only from init.
        functionMap.clear()
        functionMap[SSZFunctionID.HUMAN_DETECT] = NativeDetectFunction()
        functionMap[SSZFunctionID.HUMAN_SEGMENT] = HumanSegmentFunction()
        functionMap[SSZFunctionID.MMS_MODEL] = SSZMmsFunction()
    }

    /**
     * Runs on first access to the object, so the three built-in functions are always in place
     * before any call.
     */
    init {
        registerFunctions()
    }

    class ResourceCallback : VideoUploadCallback<Any> {
        override fun onSuccess(data: Any?, errorMsg: String?) {
            (data as? ResourceConfig)?.apply {
                functionMap.forEach { entry ->
                    entry.value.applyConfig(this)
                }
                checkPendingTasks()
            }
        }

        override fun onError(error: Int, errorMsg: String?) {
            // Pending tasks are rechecked on failure as well, so tasks whose resources are ready
            // can still start.
            checkPendingTasks()
        }
    }
}
