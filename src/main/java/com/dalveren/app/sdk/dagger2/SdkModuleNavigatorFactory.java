/*
 * Dagger factory with no dependencies of its own. Each get() calls SdkModule.provideNavigator, so
 * every call yields a new DefaultNavigatorModule.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModuleNavigatorFactory implements Factory<NavigatorModule> {
    private final SdkModule module;

    public SdkModuleNavigatorFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public NavigatorModule get() {
        return provideNavigator(module);
    }

    public static SdkModuleNavigatorFactory create(SdkModule module) {
        return new SdkModuleNavigatorFactory(module);
    }

    /**
     * Proxies {@link SdkModule#provideNavigator()}.
     */
    public static NavigatorModule provideNavigator(SdkModule instance) {
        // A null result from the module fails fast with NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
                instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
