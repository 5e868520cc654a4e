/*
 * Process-wide singleton holding a static enabled flag that enable and disable set. resetConfigure
 * only disables the native home page through HomePageConfigure and leaves the flag as it is.
 */
package com.dalveren.app.ui.home.native_home.engine;

import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;

public final class HomeEngineState {
    private static boolean enabled;
    public static final HomeEngineState INSTANCE = new HomeEngineState();

    private HomeEngineState() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void resetConfigure() {
        HomePageConfigure.INSTANCE.disableNativeHomePage();
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }
}
