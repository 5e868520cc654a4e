/*
 * Runs fire-and-forget blocks on one of five coroutine dispatchers: three backed by the thread
 * pool library and two bound to the main looper. Each execute method launches in GlobalScope, so
 * callers get no Job to cancel or await, and failures are only logged.
 */
package com.dalveren.hamster.base.apm_thread

import android.os.Looper
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.threadpool.ThreadPoolManager
import com.dalveren.threadpool.ThreadPoolType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

object HamsterDispatcher {

	/**
	 * Object properties and the init block run in textual order, so this and mainDispatcher are
	 * built before the pool exception handler is set, and the other three after.
	 */
	private val ioDispatcher = ThreadPoolDispatcher(ThreadPoolType.IO)

	/**
	 * The two main-looper dispatchers differ only in the boolean passed to HandlerFactory.create.
	 */
	private val mainDispatcher = HandlerFactory.create(Looper.getMainLooper(), false).asCoroutineDispatcher("main")

	init {
		// Uncaught exceptions on pool threads are logged with their throwable, unlike the
		// message-only logs below.
		ThreadPoolManager.getInstance().setExceptionHandler { _: Thread?, exception: Throwable ->
			HamsterLogger.errorWithThrowable("HamsterDispatcher", exception)
		}
	}

	private val singleDispatcher = ThreadPoolDispatcher(ThreadPoolType.Single)

	private val mainFastDispatcher = HandlerFactory.create(Looper.getMainLooper(), true).asCoroutineDispatcher("fast-main")

	private val cpuDispatcher = ThreadPoolDispatcher(ThreadPoolType.CPU)

	/**
	 * Only this method is a Java static; Java reaches the others through INSTANCE.
	 */
	@JvmStatic
	fun executeByIO(block: () -> Unit) {
		try {
			GlobalScope.launch(context = ioDispatcher) {
				// Catching here keeps a failing block away from any coroutine exception handler,
				// and the stack trace is dropped.
				try {
					block.invoke()
				} catch (t: Throwable) {
					HamsterLogger.error("HamsterDispatcher", "executeByIO failed ${t.message}")
				}
			}
		} catch (t: Throwable) {
			// Reached only when launch itself throws, not when the block does.
			HamsterLogger.error("HamsterDispatcher", "executeByIO failed ${t.message}")
		}
	}

	fun executeByMain(block: () -> Unit) {
		try {
			GlobalScope.launch(context = mainDispatcher) {
				try {
					block.invoke()
				} catch (t: Throwable) {
					HamsterLogger.error("HamsterDispatcher", "executeByMain failed ${t.message}")
				}
			}
		} catch (t: Throwable) {
			HamsterLogger.error("HamsterDispatcher", "executeByMain failed ${t.message}")
		}
	}

	fun executeBySingle(block: () -> Unit) {
		try {
			GlobalScope.launch(context = singleDispatcher) {
				try {
					block.invoke()
				} catch (t: Throwable) {
					HamsterLogger.error("HamsterDispatcher", "executeBySingle failed ${t.message}")
				}
			}
		} catch (t: Throwable) {
			HamsterLogger.error("HamsterDispatcher", "executeBySingle failed ${t.message}")
		}
	}

	fun executeByCPU(block: () -> Unit) {
		try {
			GlobalScope.launch(context = cpuDispatcher) {
				try {
					block.invoke()
				} catch (t: Throwable) {
					HamsterLogger.error("HamsterDispatcher", "executeByCPU failed ${t.message}")
				}
			}
		} catch (t: Throwable) {
			HamsterLogger.error("HamsterDispatcher", "executeByCPU failed ${t.message}")
		}
	}

	fun executeByMainFast(block: () -> Unit) {
		try {
			GlobalScope.launch(context = mainFastDispatcher) {
				try {
					block.invoke()
				} catch (t: Throwable) {
					HamsterLogger.error("HamsterDispatcher", "executeByMainFast failed ${t.message}")
				}
			}
		} catch (t: Throwable) {
			HamsterLogger.error("HamsterDispatcher", "executeByMainFast failed ${t.message}")
		}
	}

}
