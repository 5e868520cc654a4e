/*
 * Provides the BaseLoader for Dagger by resolving a ReactConfig and calling
 * ReactModule2.createLoader, which returns the disk locator for v4 configs. Each get builds a new
 * loader unless the component caches it. Since the instance manager and the downloader both
 * receive a loader, sharing one depends on that caching.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.dalveren.app.react.config.ReactConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideLoaderFactory implements Factory<BaseLoader> {

    private final ReactModule2 module;
    private final Provider<ReactConfig> configProvider;

    public ReactModule_ProvideLoaderFactory(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public BaseLoader get() {
        return provideLoader(module, configProvider.get());
    }

    public static ReactModule_ProvideLoaderFactory create(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        return new ReactModule_ProvideLoaderFactory(module, configProvider);
    }

    /**
     * Shared by get and by direct callers, and it rejects a null loader.
     */
    public static BaseLoader provideLoader(ReactModule2 instance, ReactConfig config) {
        return Preconditions.checkNotNull(instance.createLoader(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
