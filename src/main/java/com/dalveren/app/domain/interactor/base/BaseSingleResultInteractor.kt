/*
 * Runs doInBackground for a request on BackgroundExecutor and passes its single result to
 * onResult. Scheduling matches the multi-result base: a companion map keyed by id and shared by
 * all instances holds unique delayed requests until SingleTaskRemover runs them. The first execute
 * on an instance skips the delay.
 */
package com.dalveren.app.domain.interactor.base

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.strictmode.StrictModeConfig
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Interactor receive Request and send back a result.
 * The work itself runs on a background executor.
 */
abstract class BaseSingleResultInteractor<Data : BaseSingleResultInteractor.SingleRequest, Result>(
    protected val eventBus: NetworkEventBus
) {

    open class SingleRequest(
        val id: String,
        val serialId: String,
        val delay: Int,
        val unique: Boolean
    )

    companion object {
        private val runningTasks = ConcurrentHashMap<String, SingleRequest>()
    }

    private val strictModeGuard = StrictModeConfig()

    private var firstRun = true

    /**
     * Returns null when doInBackground throws an Exception, which is logged and passed to
     * onException; the task then skips onResult, as it also does for a null result.
     */
    private fun runTask(data: Data): Result? {
        strictModeGuard.setTag(data.id)

        var result: Result? = null
        strictModeGuard.prepare()
        try {
            strictModeGuard.begin()
            result = doInBackground(data)
            strictModeGuard.end()
        } catch (e: Exception) {
            Logger2.error(e)
            strictModeGuard.onException(e)
        }
        return result
    }

    fun execute(data: Data) {
        val delay = if (firstRun) 0 else data.delay
        firstRun = false
        val task = object : BackgroundExecutor.Task(data.id, 0, data.serialId) {
            override fun execute() {
                runTask(
                    data
                )?.let { result ->
                    onResult(result)
                }
            }
        }

        if (data.unique && delay > 0) {
            // a unique request is scheduled only once until its delay has passed
            if (runningTasks[data.id] == null) {
                runningTasks[data.id] = data
                ThreadExecutors.getInstance().postDelayed(SingleTaskRemover(data, task), data.delay.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    /**
     * Runs on the caller's thread with no delay or dedup and does not call onResult; the caller
     * gets the result, or null on failure.
     */
    fun executeSync(data: Data) = runTask(data)

    protected abstract fun onResult(result: Result)

    @Throws(IOException::class, InterruptedException::class)
    protected abstract fun doInBackground(data: Data): Result

    private class SingleTaskRemover(private val request: SingleRequest, private val task: BackgroundExecutor.Task) : Runnable {
        override fun run() {
            // Removing the id first lets a new request with that id be scheduled while this one
            // runs.
            runningTasks.remove(request.id)
            BackgroundExecutor.execute(task)
        }
    }
}
