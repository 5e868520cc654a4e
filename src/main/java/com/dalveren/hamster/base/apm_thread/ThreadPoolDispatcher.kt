/*
 * Adapts the thread pool library to coroutines: each dispatched continuation is wrapped as a pool
 * Task on the configured pool type, falling back to Dispatchers.IO when the pool rejects it.
 */
package com.dalveren.hamster.base.apm_thread

import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.threadpool.Task
import com.dalveren.threadpool.TaskBuilder
import com.dalveren.threadpool.ThreadPoolType
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class ThreadPoolDispatcher(private val threadPoolType: ThreadPoolType) : CoroutineDispatcher() {

	override fun dispatch(context: CoroutineContext, block: Runnable) {
		// A rejected task is warned about; the job is cancelled and the block runs on the IO dispatcher.
		try {
			TaskBuilder<Unit>().apply {
				setType(threadPoolType)
				setTask(RunnableAdapter(block))
				start()
			}
		} catch (e: RejectedExecutionException) {
			HamsterLogger.warn("AThreadPool", "Coroutine thread dispatch failed: ${e.message}")
			context.cancel(CancellationException("The task was rejected", e))
			// The block must still run so the suspended coroutine resumes and completes as
			// cancelled instead of never resuming.
			Dispatchers.IO.dispatch(context, block)
		}
	}

	override fun plus(context: CoroutineContext) = super.plus(context)

	/**
	 * Lets a coroutine Runnable be submitted as a Task<Unit>.
	 */
	private class RunnableAdapter(private val runnable: Runnable) : Task<Unit> {

		fun runBlock() {
			runnable.run()
		}

		override fun run() = runBlock()

	}

}
