package com.dalveren.hamster.base.apm_thread

import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.threadpool.Task
import com.dalveren.threadpool.TaskBuilder
import com.dalveren.threadpool.ThreadPoolType
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs each coroutine step as a task of the given pool type.
 */
class ThreadPoolDispatcher(private val threadPoolType: ThreadPoolType) : CoroutineDispatcher() {

	override fun dispatch(context: CoroutineContext, block: Runnable) {
		// A rejected task is only warned about; the block is not run or retried.
		try {
			TaskBuilder<Unit>().apply {
				setType(threadPoolType)
				setTask(RunnableAdapter(block))
				start()
			}
		} catch (e: RejectedExecutionException) {
			HamsterLogger.warn("AThreadPool", "Coroutine thread dispatch failed: ${e.message}")
		}
	}

	override fun plus(context: CoroutineContext) = super.plus(context)

	/**
	 * Lets TaskBuilder accept the coroutine Runnable as a Task.
	 */
	private class RunnableAdapter(private val runnable: Runnable) : Task<Unit> {

		fun runBlock() {
			runnable.run()
		}

		override fun run() = runBlock()

	}

}
