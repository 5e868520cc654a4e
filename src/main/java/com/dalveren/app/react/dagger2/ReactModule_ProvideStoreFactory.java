/*
 * Provides the BundleStore for Dagger by resolving a ReactConfig and calling
 * ReactModule2.createStore. Each call repeats the MMKV setup and the possible import from
 * SharedPreferences, so callers normally rely on one cached store that the downloader and
 * pipelines share.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.dalveren.app.react.config.ReactConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideStoreFactory implements Factory<BundleStore> {

    private final ReactModule2 module;
    private final Provider<ReactConfig> configProvider;

    public ReactModule_ProvideStoreFactory(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public BundleStore get() {
        return provideStore(module, configProvider.get());
    }

    public static ReactModule_ProvideStoreFactory create(ReactModule2 module,
            Provider<ReactConfig> configProvider) {
        return new ReactModule_ProvideStoreFactory(module, configProvider);
    }

    /**
     * Callable without a factory instance, and it rejects a null store.
     */
    public static BundleStore provideStore(ReactModule2 instance, ReactConfig config) {
        return Preconditions.checkNotNull(instance.createStore(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
