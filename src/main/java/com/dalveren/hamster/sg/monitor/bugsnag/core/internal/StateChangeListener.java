/*
 * Callback interface whose single method receives a StateChange object.
 */
package com.dalveren.hamster.sg.monitor.bugsnag.core.internal;

import com.dalveren.hamster.sg.monitor.bugsnag.core.StateChange;

public interface StateChangeListener {
    void onStateChange(StateChange change);
}
