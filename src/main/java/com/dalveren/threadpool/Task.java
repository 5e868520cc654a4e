package com.dalveren.threadpool;

/**
 * A unit of work run on one of the shared pools.
 */
public interface Task<T> {
    T run();
}
