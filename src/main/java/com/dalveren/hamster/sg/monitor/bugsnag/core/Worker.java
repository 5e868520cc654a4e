package com.dalveren.hamster.sg.monitor.bugsnag.core;

/**
 * Minimal lifecycle contract: start if needed, report whether running, give a name.
 */
public interface Worker {

    /**
     * Starts the worker (if necessary)
     */
    void start();

    /**
     * Checks whether the worker is still running.
     * @return true if the worker is running, otherwise false.
     */
    boolean isActive();

    /**
     * Return human-readable name of the worker.
     * @return worker name
     */
    String getName();
}
