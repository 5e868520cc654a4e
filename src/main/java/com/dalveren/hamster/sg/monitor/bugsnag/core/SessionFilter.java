package com.dalveren.hamster.sg.monitor.bugsnag.core;

/**
 * The session counterpart of EventFilter; false means the session is skipped.
 */
public interface SessionFilter {

    /**
     * Determines whether a session should be sent to Bugsnag.
     *
     * @param sessionEvent the current session
     * @return true if the event should be sent; false if the event should be skipped
     */
    boolean accept(SessionEvent sessionEvent);
}
