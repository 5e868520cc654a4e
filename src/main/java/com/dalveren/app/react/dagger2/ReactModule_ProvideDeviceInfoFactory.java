/*
 * Builds the VersionInfo for Dagger by getting a ReactConfig from its provider and passing it to
 * ReactModule2.createDeviceInfo. Each get resolves the config provider again and builds a new
 * VersionInfo. A null from the module is turned into a NullPointerException.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.dalveren.app.react.config.ReactConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideDeviceInfoFactory implements Factory<VersionInfo> {

    private final ReactModule2 module;
    private final Provider<ReactConfig> configProvider;

    public ReactModule_ProvideDeviceInfoFactory(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public VersionInfo get() {
        return provideDeviceInfo(module, configProvider.get());
    }

    public static ReactModule_ProvideDeviceInfoFactory create(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        return new ReactModule_ProvideDeviceInfoFactory(module, configProvider);
    }

    /**
     * Shared by get and by direct callers, so the null check applies on both routes.
     */
    public static VersionInfo provideDeviceInfo(ReactModule2 instance, ReactConfig config) {
        return Preconditions.checkNotNull(instance.createDeviceInfo(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
