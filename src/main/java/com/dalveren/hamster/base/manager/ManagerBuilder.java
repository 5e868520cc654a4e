/*
 * Declares a fluent builder that takes an enabled switch and monitors, then builds a
 * ManagerInitializer.
 */
package com.dalveren.hamster.base.manager;

import com.dalveren.hamster.base.apm.base.BaseApmMonitor;

public interface ManagerBuilder {

    ManagerBuilder withEnabled(boolean isEnabled);

    ManagerBuilder withMonitor(BaseApmMonitor monitor);

    ManagerInitializer build();
}
