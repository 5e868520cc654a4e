package com.dalveren.sdk.modules.app.application;

/**
 * What the host app tells SDK plug-ins about itself: its configuration (keys, name, version,
 * region) and the information about the running install.
 */
public interface ApplicationModule {

    AppConfig getAppConfig();

    AppInfo getAppInfo();

    /** The configuration under its other name. */
    default AppConfig getConfig() {
        return getAppConfig();
    }
}
