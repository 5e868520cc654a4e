/*
 * Contract for sending a text payload tagged with an event type and a user code.
 */
package com.dalveren.sz.networkmonitor.reporter;

public interface EventReporter {
    void report(String content, int eventType, int eventUser);
}
