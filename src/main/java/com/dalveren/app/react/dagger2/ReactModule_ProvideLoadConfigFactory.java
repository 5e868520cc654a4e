/*
 * Provides the bundle verifier for Dagger by resolving a ReactConfig and passing it to
 * ReactModule2.createLoadConfig. Each get resolves the config again, so the v4 or v1 verifier
 * follows that config's flag. A null result becomes a NullPointerException.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.v0.UpdateChecker;
import com.dalveren.app.react.config.ReactConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideLoadConfigFactory implements Factory<UpdateChecker> {

    private final ReactModule2 module;
    private final Provider<ReactConfig> configProvider;

    public ReactModule_ProvideLoadConfigFactory(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public UpdateChecker get() {
        return provideLoadConfig(module, configProvider.get());
    }

    public static ReactModule_ProvideLoadConfigFactory create(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        return new ReactModule_ProvideLoadConfigFactory(module, configProvider);
    }

    /**
     * Callable without a factory instance. The config passed in alone decides which verifier type
     * comes back.
     */
    public static UpdateChecker provideLoadConfig(ReactModule2 instance, ReactConfig config) {
        return Preconditions.checkNotNull(instance.createLoadConfig(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
