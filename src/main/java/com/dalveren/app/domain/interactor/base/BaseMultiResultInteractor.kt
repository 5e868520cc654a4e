/*
 * Runs a request's process step on BackgroundExecutor and forwards each result it delivers to
 * onResult as it arrives. A unique request with a delay is parked in a companion map keyed by id
 * and shared by every instance, so repeats with that id are dropped until the delay ends and
 * MultiTaskRemover runs the task. The first execute on an instance ignores the delay.
 */
package com.dalveren.app.domain.interactor.base

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.strictmode.StrictModeConfig
import org.androidannotations.api.BackgroundExecutor
import java.util.concurrent.ConcurrentHashMap

/**
 * Interactor that can accumulate result and notify it.
 * The work itself runs on a background executor.
 */
abstract class BaseMultiResultInteractor<Data : BaseMultiResultInteractor.MultiRequest, Result>(
    protected val eventBus: NetworkEventBus
) {

    open class MultiRequest(
        val id: String,
        val serialId: String,
        val delay: Int,
        val unique: Boolean
    )

    companion object {
        private val runningTasks = ConcurrentHashMap<String, MultiRequest>()
    }

    private val strictModeGuard = StrictModeConfig()

    private var firstRun = true

    private fun runTask(
        data: Data,
        resultCollector: ResultCollector<Result>
    ) {
        // end runs only when process returns; an exception is logged and passed to onException
        // instead, and is not rethrown.
        strictModeGuard.setTag(data.id)

        strictModeGuard.prepare()
        try {
            strictModeGuard.begin()
            process(data, resultCollector)
            strictModeGuard.end()
        } catch (e: Exception) {
            Logger2.error(e)
            strictModeGuard.onException(e)
        }

    }

    fun execute(data: Data) {
        // E.g. delay 500: the first call runs at once and later unique calls wait 500 ms; a
        // non-unique request never waits, whatever its delay.
        val delay = if (firstRun) 0 else data.delay
        firstRun = false
        val task = object : BackgroundExecutor.Task(data.id, 0, data.serialId) {
            override fun execute() {
                runTask(
                    data,
                    ResultCollector { onResult(it) }
                )
            }
        }

        if (data.unique && delay > 0) {
            // a unique request is scheduled only once until its delay has passed
            if (runningTasks[data.id] == null) {
                // Reached only when no request with this id is waiting; a repeat within the window
                // is dropped, not queued, so the first request's data is the one that runs.
                runningTasks[data.id] = data
                ThreadExecutors.getInstance().postDelayed(MultiTaskRemover(data, task), data.delay.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    protected abstract fun process(data: Data, resultCollector: ResultCollector<Result>)

    protected abstract fun onResult(result: Result)

    class ResultCollector<Result>(private val listener: ((result:Result) -> Unit)?) {
        private val results: MutableList<Result> = ArrayList()

        fun deliver(result: Result) {
            results.add(result)
            listener?.invoke(result)
        }
    }

    private class MultiTaskRemover(
        private val request: MultiRequest,
        private val task: BackgroundExecutor.Task
    ) : Runnable {
        override fun run() {
            // Removed before running, so a request with the same id can be scheduled again while
            // this task executes.
            runningTasks.remove(request.id)
            BackgroundExecutor.execute(task)
        }
    }
}
