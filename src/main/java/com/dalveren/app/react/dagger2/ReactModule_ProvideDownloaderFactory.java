/*
 * Builds the manifest fetcher for Dagger from eight providers and ReactModule2.createDownloader.
 * On each get, the factory resolves every provider in the order of the module's parameters and
 * then lets the module pick the API-based or server-URL fetcher. Because all providers resolve
 * before that choice, Retrofit and the push config are obtained even for the branch that ignores
 * them. A null result becomes a NullPointerException with a fixed message.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.ixtefen.reactpush.v4.download.BaseManifestFetcher;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactPushConfig;
import com.dalveren.app.util.FeatureToggleManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideDownloaderFactory implements Factory<BaseManifestFetcher> {

    private final ReactModule2 module;
    private final Provider<ReactConfig> configProvider;
    private final Provider<BundleStore> storeProvider;
    private final Provider<ReactPushConfig> pushConfigProvider;
    private final Provider<VersionInfo> versionInfoProvider;
    /**
     * The token it holds is read inside createDownloader when get runs, not when this factory is
     * created, so it reflects the login state at that moment.
     */
    private final Provider<LoginStore> loginStoreProvider;
    private final Provider<retrofit2.Retrofit> retrofitProvider;
    private final Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;
    /**
     * Resolved on every get, so the module reads the toggle's value as of that call.
     */
    private final Provider<FeatureToggleManager> featureToggleProvider;

    public ReactModule_ProvideDownloaderFactory(ReactModule2 module,
            Provider<ReactConfig> configProvider,
            Provider<BundleStore> storeProvider,
            Provider<ReactPushConfig> pushConfigProvider,
            Provider<VersionInfo> versionInfoProvider,
            Provider<LoginStore> loginStoreProvider,
            Provider<retrofit2.Retrofit> retrofitProvider,
            Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider,
            Provider<FeatureToggleManager> featureToggleProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.pushConfigProvider = pushConfigProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.loginStoreProvider = loginStoreProvider;
        this.retrofitProvider = retrofitProvider;
        this.forbiddenZoneStoreProvider = forbiddenZoneStoreProvider;
        this.featureToggleProvider = featureToggleProvider;
    }

    /**
     * Each call resolves all eight providers and asks the module to choose again, so two calls
     * made around a login or toggle change can return different fetcher types.
     */
    @Override
    public BaseManifestFetcher get() {
        return provideDownloader(module,
                configProvider.get(),
                storeProvider.get(),
                pushConfigProvider.get(),
                versionInfoProvider.get(),
                loginStoreProvider.get(),
                retrofitProvider.get(),
                forbiddenZoneStoreProvider.get(),
                featureToggleProvider.get());
    }

    /**
     * A static constructor wrapper whose arguments follow the constructor order exactly, which
     * also matches the module's parameters after the module itself.
     */
    public static ReactModule_ProvideDownloaderFactory create(ReactModule2 module,
            Provider<ReactConfig> configProvider,
            Provider<BundleStore> storeProvider,
            Provider<ReactPushConfig> pushConfigProvider,
            Provider<VersionInfo> versionInfoProvider,
            Provider<LoginStore> loginStoreProvider,
            Provider<retrofit2.Retrofit> retrofitProvider,
            Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider,
            Provider<FeatureToggleManager> featureToggleProvider) {
        return new ReactModule_ProvideDownloaderFactory(module,
                configProvider,
                storeProvider,
                pushConfigProvider,
                versionInfoProvider,
                loginStoreProvider,
                retrofitProvider,
                forbiddenZoneStoreProvider,
                featureToggleProvider);
    }

    /**
     * Callable without a factory instance. Arguments go straight to createDownloader in the same
     * order, and a null return is rejected.
     */
    public static BaseManifestFetcher provideDownloader(ReactModule2 instance,
            ReactConfig config,
            BundleStore store,
            ReactPushConfig pushConfig,
            VersionInfo versionInfo,
            LoginStore loginStore,
            retrofit2.Retrofit retrofit,
            ForbiddenZoneStore forbiddenZoneStore,
            FeatureToggleManager featureToggleManager) {
        return Preconditions
                .checkNotNull(instance.createDownloader(config,
                        store,
                        pushConfig,
                        versionInfo,
                        loginStore,
                        retrofit,
                        forbiddenZoneStore,
                        featureToggleManager),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
