/*
 * Abstract monitor base with a no-argument constructor; subclasses supply name, start and stop.
 */
package com.dalveren.hamster.base.apm.base;

public abstract class BaseApmMonitor implements ApmMonitor {

    public BaseApmMonitor() {
    }
}
