/*
 * Keeps one executor-backed ThreadManager for each pool Type and delegates ExecutorService calls
 * to its executor. getInstance creates the manager and its pool on the first call for a type and
 * returns that same manager afterwards, so the thread count only matters on the first call. Pool
 * threads come from an inner factory that attaches a handler which logs uncaught exceptions.
 */
package com.dalveren.offlinepackage.pool;

import com.dalveren.offlinepackage.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadManager extends AbstractExecutorService {
	public static enum Type {
		CACHE, SINGLE, FIXED, SCHEDULED
	}

	/**
	 * Shared by all callers. getInstance is synchronized so that a type never gets two managers.
	 */
	private static final Map<Type, ThreadManager> instances = new ConcurrentHashMap<Type, ThreadManager>();
	private LogExceptionHandler uncaughtHandler = new LogExceptionHandler();
	private PoolThreadFactory threadFactory = new PoolThreadFactory();

	private ExecutorService executor;

	private ThreadManager() {

	}

	public static synchronized ThreadManager getInstance(final Type type) {
		// Passes 0 threads, which CACHE, SINGLE and SCHEDULED accept. A first FIXED request needs
		// the two-argument form, because newFixedThreadPool rejects 0.
		return getInstance(type, 0);
	}

	public static synchronized ThreadManager getInstance(final Type type, final int threadsNum) {
		ThreadManager manager = instances.get(type);
		if (manager == null) {
			manager = new ThreadManager();
			instances.put(type, manager);
		}
		// Example: getInstance(FIXED, 4) followed by getInstance(FIXED, 8) returns the same
		// four-thread pool both times.
		switch (type) {
		case CACHE:
			if (manager.executor == null) {
				manager.executor = Executors.newCachedThreadPool(manager.threadFactory);
			}
			break;
		case SINGLE:
			if (manager.executor == null) {
				manager.executor = Executors.newSingleThreadExecutor(manager.threadFactory);
			}
			break;
		case FIXED:
			if (manager.executor == null) {
				manager.executor = Executors.newFixedThreadPool(threadsNum, manager.threadFactory);
			}
			break;
		case SCHEDULED:
			if (manager.executor == null) {
				manager.executor = Executors.newScheduledThreadPool(threadsNum, manager.threadFactory);
			}
			break;
		default:
			if (manager.executor == null) {
				manager.executor = Executors.newCachedThreadPool(manager.threadFactory);
			}
			break;
		}
		return manager;
	}

	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		return executor.awaitTermination(timeout, unit);
	}

	/**
	 * With a SCHEDULED pool the runnable runs after the delay. For any other type it is submitted
	 * at once and the delay is ignored.
	 */
	public Future<?> schedule2(Runnable runnable, int time, TimeUnit timeUnit) {
		if (executor != null && executor instanceof ScheduledExecutorService) {
			return ((ScheduledExecutorService) executor).schedule(runnable, time, timeUnit);
		}
		return submit(runnable);
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public boolean isTerminated() {
		return executor.isTerminated();
	}

	public void shutdown() {
		executor.shutdown();
	}

	public List<Runnable> shutdownNow() {
		return executor.shutdownNow();
	}

	/**
	 * Returns null only when no executor has been created.
	 */
	public Future<?> submit(Runnable runnable) {
		if (executor != null) {
			return executor.submit(runnable);
		}
		return null;
	}

	/**
	 * An inner class, so each new thread gets the enclosing manager's uncaughtHandler.
	 */
	class PoolThreadFactory implements ThreadFactory {
		public Thread newThread(final Runnable runnable) {
			Thread thread = new Thread(runnable);
			thread.setUncaughtExceptionHandler(uncaughtHandler);
			return thread;
		}
	}

	class LogExceptionHandler implements Thread.UncaughtExceptionHandler {
		/**
		 * Only tasks passed to execute reach this handler; exceptions in submitted tasks are
		 * captured in their Future instead.
		 */
		public void uncaughtException(Thread thread, Throwable ex) {
			LogUtils.log("uncaught exception" + ex.toString());
		}
	}

}
