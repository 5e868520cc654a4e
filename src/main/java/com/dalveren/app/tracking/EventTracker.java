/*
 * Contract for an analytics backend: the event names it handles, and logging one event.
 */
package com.dalveren.app.tracking;

import java.util.Map;
import java.util.Set;

public interface EventTracker {
    Set<String> getEventNames();

    void track(String name, Map<String, Object> params);
}
