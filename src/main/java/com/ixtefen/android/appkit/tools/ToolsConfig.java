package com.ixtefen.android.appkit.tools;

import android.app.Application;

/**
 * The application the appkit tools read resources, metrics and services from. The app sets it
 * once at start-up.
 */
public final class ToolsConfig {
    public static Application application;

    private ToolsConfig() {
    }
}
