package com.dalveren.threadpool;

/**
 * The shared pools: IO for blocking work, Single for work that must run in order, CPU for
 * computation (one thread per core).
 */
public enum ThreadPoolType {
    IO,
    Single,
    CPU
}
