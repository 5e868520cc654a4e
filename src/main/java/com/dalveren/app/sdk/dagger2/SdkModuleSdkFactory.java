/*
 * Dagger factory for the SdkModules bundle. It holds the module and six providers, and each get()
 * resolves all six in the order lifecycle, Instagram client, navigator, social account, sharing,
 * addon. It then passes them to SdkModule.provideSdkModules through the static proxy, which
 * rejects a null result. Nothing is cached here, so every get() builds a fresh bundle and
 * re-resolves each dependency.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModuleSdkFactory implements Factory<SdkModules> {
    private final SdkModule module;

    /**
     * Providers are only stored here; they are resolved on each get(), not at construction.
     */
    private final Provider<LifecycleModule> lifecycleProvider;

    private final Provider<InstagramClient> instagramClientProvider;

    private final Provider<NavigatorModule> navigatorProvider;

    private final Provider<SocialAccountController> socialAccountProvider;

    private final Provider<Sharing> sharingProvider;

    private final Provider<ZenbedexAddon> zenbedexProvider;

    public SdkModuleSdkFactory(
            SdkModule module,
            Provider<LifecycleModule> lifecycleProvider,
            Provider<InstagramClient> instagramClientProvider,
            Provider<NavigatorModule> navigatorProvider,
            Provider<SocialAccountController> socialAccountProvider,
            Provider<Sharing> sharingProvider,
            Provider<ZenbedexAddon> zenbedexProvider) {
        this.module = module;
        this.lifecycleProvider = lifecycleProvider;
        this.instagramClientProvider = instagramClientProvider;
        this.navigatorProvider = navigatorProvider;
        this.socialAccountProvider = socialAccountProvider;
        this.sharingProvider = sharingProvider;
        this.zenbedexProvider = zenbedexProvider;
    }

    @Override
    public SdkModules get() {
        // Each provider is called on every get(), so a dependency is rebuilt whenever this factory
        // is asked again unless its own provider caches.
        return provideSdkModules(
                module,
                lifecycleProvider.get(), instagramClientProvider.get(), navigatorProvider.get(), socialAccountProvider.get()
                , sharingProvider.get(), zenbedexProvider.get());
    }

    /**
     * Static creation path equivalent to the constructor.
     */
    public static SdkModuleSdkFactory create(
            SdkModule module,
            Provider<LifecycleModule> lifecycleProvider,
            Provider<InstagramClient> instagramClientProvider,
            Provider<NavigatorModule> navigatorProvider,
            Provider<SocialAccountController> socialAccountProvider,
            Provider<Sharing> sharingProvider,
            Provider<ZenbedexAddon> zenbedexModule) {
        // The last parameter is named zenbedexModule but holds the ZenbedexAddon provider, which is
        // stored as zenbedexProvider.
        return new SdkModuleSdkFactory(
                module, lifecycleProvider, instagramClientProvider, navigatorProvider, socialAccountProvider
                , sharingProvider, zenbedexModule);
    }

    /**
     * Proxies {@link SdkModule#provideSdkModules(LifecycleModule, InstagramClient, NavigatorModule,
     * SocialAccountController, Sharing, ZenbedexAddon)}.
     */
    public static SdkModules provideSdkModules(
            SdkModule instance,
            LifecycleModule lifecycleModule,
            InstagramClient instagramClient,
            NavigatorModule navigatorModule,
            SocialAccountController socialAccountController,
            Sharing sharing,
            ZenbedexAddon zenbedexModule) {
        // Throws NullPointerException with this message if provideSdkModules returns null, so
        // callers of this factory never receive a null SdkModules.
        return Preconditions.checkNotNull(
                instance.provideSdkModules(
                        lifecycleModule, instagramClient, navigatorModule, socialAccountController, sharing
                        , zenbedexModule),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
