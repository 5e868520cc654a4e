package com.dalveren.hamster.sg.monitor.bugsnag.core;

/**
 * Returning false drops this one event before it is sent to Bugsnag.
 */
public interface EventFilter {
    /**
     * Determines whether an event should be sent to Bugsnag.
     *
     * @param event the current event
     * @return true if the event should be sent; false if the event should be skipped
     */
    boolean accept(Event2 event);
}
