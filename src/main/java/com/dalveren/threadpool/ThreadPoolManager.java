package com.dalveren.threadpool;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process's shared pools, created on first use. A task that throws is handed to the exception
 * handler set here (with the pool thread it ran on); the pool goes on with the next task.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final Map<ThreadPoolType, ExecutorService> pools = new EnumMap<>(ThreadPoolType.class);
    private volatile Thread.UncaughtExceptionHandler exceptionHandler;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        exceptionHandler = handler;
    }

    public <T> void execute(ThreadPoolType type, final Task<T> task) {
        pool(type).execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Thread.UncaughtExceptionHandler handler = exceptionHandler;
                if (handler == null) {
                    throw t;
                }
                handler.uncaughtException(Thread.currentThread(), t);
            }
        });
    }

    private synchronized ExecutorService pool(ThreadPoolType type) {
        ExecutorService pool = pools.get(type);
        if (pool == null) {
            int cores = Runtime.getRuntime().availableProcessors();
            int size = type == ThreadPoolType.Single ? 1 : type == ThreadPoolType.CPU ? cores : Math.max(4, cores * 2);
            ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), new NamedThreadFactory("threadpool-" + type.name().toLowerCase()));
            executor.allowCoreThreadTimeOut(true);
            pool = executor;
            pools.put(type, pool);
        }
        return pool;
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
