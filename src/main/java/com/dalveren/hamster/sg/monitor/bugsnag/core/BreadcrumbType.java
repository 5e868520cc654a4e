package com.dalveren.hamster.sg.monitor.bugsnag.core;

/**
 * What a breadcrumb records; written as its lower-case name.
 */
public enum BreadcrumbType {
    ERROR,
    LOG,
    MANUAL,
    NAVIGATION,
    PROCESS,
    REQUEST,
    STATE,
    USER;

    @Override
    public String toString() {
        return name().toLowerCase(java.util.Locale.US);
    }
}
