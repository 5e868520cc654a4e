/*
 * Builds a ReactConfig for Dagger by resolving three store providers and passing the stores to
 * ReactModule2.createConfig. Every get resolves the providers again and calls the module again, so
 * any reuse of one config depends on how the component wraps this factory. A null result from the
 * module fails through Preconditions.checkNotNull with a NullPointerException carrying a fixed
 * message.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.config.ReactConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideConfigFactory implements Factory<ReactConfig> {

    private final ReactModule2 module;
    private final Provider<SettingConfigStore> storeProvider;
    private final Provider<LoginStore> loginStoreProvider;
    /**
     * Resolved and passed along on every get, even though the shown createConfig reads only the
     * other two stores.
     */
    private final Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;

    public ReactModule_ProvideConfigFactory(ReactModule2 module,
            Provider<SettingConfigStore> storeProvider,
            Provider<LoginStore> loginStoreProvider,
            Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.loginStoreProvider = loginStoreProvider;
        this.forbiddenZoneStoreProvider = forbiddenZoneStoreProvider;
    }

    /**
     * Providers are resolved here, not in the constructor, so the stores are looked up only when a
     * config is actually requested.
     */
    @Override
    public ReactConfig get() {
        return provideConfig(module,
                storeProvider.get(),
                loginStoreProvider.get(),
                forbiddenZoneStoreProvider.get());
    }

    /**
     * A static constructor wrapper that does no work beyond building the factory.
     */
    public static ReactModule_ProvideConfigFactory create(ReactModule2 module,
            Provider<SettingConfigStore> storeProvider,
            Provider<LoginStore> loginStoreProvider,
            Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider) {
        return new ReactModule_ProvideConfigFactory(module,
                storeProvider,
                loginStoreProvider,
                forbiddenZoneStoreProvider);
    }

    /**
     * Callable without a factory instance when the three stores are already at hand, and it
     * applies the same null check as get.
     */
    public static ReactConfig provideConfig(ReactModule2 instance,
            SettingConfigStore configStore,
            LoginStore loginStore,
            ForbiddenZoneStore forbiddenZoneStore) {
        return Preconditions
                .checkNotNull(instance.createConfig(configStore, loginStore, forbiddenZoneStore),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
