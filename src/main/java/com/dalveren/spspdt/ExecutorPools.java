/*
 * Hands out thread pools cached by a group number and an ID. getExecutorForGroup fixes the ID at
 * 5, getExecutorForId fixes the group at -1, and getDefaultExecutor is group -1 with ID 5. The ID
 * becomes the priority of the pool's threads. A real group gets as many fixed threads as its
 * number, while group -1 pools have a single thread. Each ManagedThreadPool registers itself with
 * its own BoundedTaskQueue and creates threads through a NamedThreadFactory whose threads swallow
 * task failures.
 */
package com.dalveren.spspdt;

import com.dalveren.sdk.spspdt.StringGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ExecutorPools {
    private static final byte noGroupId = -1;

    /**
     * The outer map is keyed by group and the inner maps by ID; the outer HashMap is only touched
     * while holding its own lock.
     */
    private static final Map<Integer, Map<Integer, ExecutorService>> executorsByGroup = new HashMap<>();

    public static ExecutorService getDefaultExecutor() {
        return getExecutorForGroup(noGroupId);
    }

    /**
     * Lookup and creation run under one lock, so concurrent callers asking for the same group and
     * ID receive the same executor.
     */
    private static ExecutorService getOrCreateExecutor(int groupId, int id) {
        synchronized (executorsByGroup) {
            Map<Integer, ExecutorService> executorMap = executorsByGroup.get(groupId);
            ExecutorService executor;
            if (executorMap == null) {
                executorMap = new ConcurrentHashMap<>();
                // The first request for a group creates both the inner map and its first executor.
                executor = ManagedThreadPool.createExecutor(groupId, id);
                executorMap.put(id, executor);
                executorsByGroup.put(groupId, executorMap);
            } else {
                executor = executorMap.get(id);
                if (executor == null) {
                    executor = ManagedThreadPool.createExecutor(groupId, id);
                    executorMap.put(id, executor);
                }
            }
            return executor;
        }
    }

    public static ExecutorService getExecutorForGroup(int groupId) {
        // ID 5 is also the thread priority, equal to Thread.NORM_PRIORITY.
        return getOrCreateExecutor(groupId, 5);
    }

    public static ExecutorService getExecutorForId(int id) {
        // The ID is passed to Thread.setPriority when a thread starts, so a value outside 1 to 10
        // makes newThread throw IllegalArgumentException.
        return getOrCreateExecutor(noGroupId, id);
    }

    /**
     * The static counter numbers factories, and the inherited AtomicLong numbers the threads of
     * this factory; a thread's name is the prefix, then the factory number, then its own number.
     */
    static final class NamedThreadFactory extends AtomicLong
            implements ThreadFactory {
        private static final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;
        private final boolean daemon;

        NamedThreadFactory(String prefix, int priority) {
            this(prefix, priority, false);
        }

        NamedThreadFactory(String prefix, int priority, boolean daemon) {
            namePrefix = prefix + StringGuard.decrypt("1D3F00205C42", "0OoO0o0Oo") + threadCounter.getAndIncrement()
                    + StringGuard.decrypt("624427420A515462", "O0O0o00O0");
            this.priority = priority;
            this.daemon = daemon;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Thread numbers start at 0 for each factory.
            Thread thread =
                    new Thread(runnable, namePrefix + getAndIncrement()) {
                        @Override
                        public void run() {
                            // Any Throwable from the task is caught, so a failing task ends its
                            // thread without reaching the uncaught-exception handler.
                            try {
                                super.run();
                            } catch (Throwable ignore) {
                                // catch to avoid crashes
                            }
                        }
                    };
            thread.setDaemon(daemon);
            thread.setPriority(priority);
            return thread;
        }
    }

    /**
     * A task queue that can report itself full, so ThreadPoolExecutor starts extra threads up to
     * its maximum instead of queuing once the core threads are busy.
     */
    private static final class BoundedTaskQueue extends LinkedBlockingQueue {
        private volatile ManagedThreadPool executor;
        private int maxQueueSize = Integer.MAX_VALUE;

        BoundedTaskQueue() {
        }

        BoundedTaskQueue(int maxQueueSize) {
            this.maxQueueSize = maxQueueSize;
        }

        BoundedTaskQueue(boolean isZeroQueueSize) {
            if (isZeroQueueSize){
                this.maxQueueSize = 0;
            }
        }

        public boolean offerTask(Runnable runnable){
            // For example, with a limit of 0 and a pool at 1 of 4 threads, the task is refused and
            // the executor starts a second thread. Once the pool is at its maximum, the task is
            // queued whatever the limit. With the default limit of Integer.MAX_VALUE, refusal
            // needs a queue of that size.
            if (maxQueueSize <= size() && executor != null && executor.getPoolSize() < executor.getMaximumPoolSize()) {
                return false; // refusing the task lets the pool start another thread
            }
            return super.offer(runnable);
        }

        @Override
        public boolean offer(Object runnable) {
            return offerTask((Runnable) runnable);
        }
    }

    static final class ManagedThreadPool
            extends ThreadPoolExecutor {
        /**
         * Counts tasks accepted by execute that have not yet finished.
         */
        private final AtomicInteger activeCount =
                new AtomicInteger();

        ManagedThreadPool(int min, int max,
                          long keepAlive, TimeUnit unit,
                          BoundedTaskQueue queue, ThreadFactory factory) {
            super(min, max, keepAlive, unit, queue, factory);
            // Until this is set, offerTask never refuses, because it requires a non-null executor.
            queue.executor = this; // lets the queue check the pool size
            fallbackQueue = queue;
        }

        static private ExecutorService createExecutor(int groupId, int priority) {
            ExecutorService executorService;
            if (groupId != noGroupId) {
                // Core and maximum size both equal the group number, so group 3 gets a fixed pool
                // of three threads; group 0 or a negative group other than -1 makes the
                // constructor throw IllegalArgumentException.
                executorService = new ManagedThreadPool(groupId, groupId, 0L, TimeUnit.MILLISECONDS,
                                                        new BoundedTaskQueue(), new NamedThreadFactory(StringGuard.decrypt("5659482A2B67", "000OOOooO") + groupId
                                                        + StringGuard.decrypt("46", "oOOooOO0o"), priority));
            } else {
                executorService = new ManagedThreadPool(1, 1, 0L, TimeUnit.MILLISECONDS,
                                                        new BoundedTaskQueue(), new NamedThreadFactory(StringGuard.decrypt("43065E57030A", "0o00ooO0o"), priority));
            }
            return executorService;
        }

        private int getInFlightCount() {
            return activeCount.get();
        }

        @Override
        protected void afterExecute(Runnable runnable,
                                    Throwable t) {
            // Runs on the worker thread after each task and pairs with the increment in execute.
            activeCount.decrementAndGet();
            super.afterExecute(runnable, t);
        }

        private BoundedTaskQueue fallbackQueue;

        @Override
        public void execute(Runnable runnable) {
            // Tasks submitted after shutdown are dropped silently instead of reaching the
            // rejection handler.
            if (isShutdown()) {
                return;
            }

            activeCount.incrementAndGet();

            try {
                super.execute(runnable);
            } catch (RejectedExecutionException executionException) {
                // On rejection, the task is offered straight to this pool's queue, where a worker
                // can still take it.
                this.fallbackQueue.offerTask(runnable);
                // rejected; try queueing the task again
            } catch (Throwable throwable) {
                // Any other failure undoes the increment made above.
                activeCount.decrementAndGet();
            }
        }

    }
}
