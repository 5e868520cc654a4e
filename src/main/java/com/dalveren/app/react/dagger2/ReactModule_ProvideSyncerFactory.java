/*
 * Provides the LaunchPluginDownloader for Dagger by resolving a loader, a store and a bundle
 * downloader and passing them to ReactModule2.createSyncer. Every get resolves all three again, so
 * the result only shares the store and loader used elsewhere if those bindings are cached. A null
 * result becomes a NullPointerException.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.ixtefen.reactpush.v4.sync.LaunchPluginDownloader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideSyncerFactory implements Factory<LaunchPluginDownloader> {

    private final ReactModule2 module;
    private final Provider<BaseLoader> loaderProvider;
    private final Provider<BundleStore> storeProvider;
    /**
     * Resolving this builds or fetches a BundleDownloader, which itself depends on the sync
     * pipeline, so one get can pull in much of the update chain.
     */
    private final Provider<BundleDownloader> downloaderProvider;

    public ReactModule_ProvideSyncerFactory(ReactModule2 module,
            Provider<BaseLoader> loaderProvider,
            Provider<BundleStore> storeProvider,
            Provider<BundleDownloader> downloaderProvider) {
        this.module = module;
        this.loaderProvider = loaderProvider;
        this.storeProvider = storeProvider;
        this.downloaderProvider = downloaderProvider;
    }

    /**
     * Providers are resolved in the module's parameter order: loader, then store, then downloader.
     */
    @Override
    public LaunchPluginDownloader get() {
        return provideSyncer(module,
                loaderProvider.get(),
                storeProvider.get(),
                downloaderProvider.get());
    }

    /**
     * A static constructor wrapper with the same argument order as the constructor.
     */
    public static ReactModule_ProvideSyncerFactory create(ReactModule2 module,
            Provider<BaseLoader> loaderProvider,
            Provider<BundleStore> storeProvider,
            Provider<BundleDownloader> downloaderProvider) {
        return new ReactModule_ProvideSyncerFactory(module,
                loaderProvider,
                storeProvider,
                downloaderProvider);
    }

    /**
     * Callable without a factory instance, and it applies the same null check as get.
     */
    public static LaunchPluginDownloader provideSyncer(ReactModule2 instance,
            BaseLoader loader,
            BundleStore store,
            BundleDownloader downloader) {
        return Preconditions
                .checkNotNull(instance.createSyncer(loader, store, downloader),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
