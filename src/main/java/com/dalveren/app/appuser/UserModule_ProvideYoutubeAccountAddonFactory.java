/*
 * Supplies an AbstractYoutubeAccount for Dagger. get() fetches the ShopeeApplication and the
 * SocialAccountController from their providers and hands them, with the held UserModule, to the
 * static provideYoutubeAccountAddon. That method calls the module's method of the same name and
 * throws if it returns null. The factory keeps no other state, so each get() repeats the whole
 * lookup.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
import com.dalveren.app.application.ShopeeApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideYoutubeAccountAddonFactory implements Factory<AbstractYoutubeAccount> {
    private final Provider<ShopeeApplication> applicationProvider;
    private final UserModule module;
    /**
     * Named for a request but typed as a SocialAccountController; it is passed unchanged as the
     * module method's second argument.
     */
    private final Provider<SocialAccountController> socialAccountRequestProvider;

    public UserModule_ProvideYoutubeAccountAddonFactory(UserModule module, Provider<ShopeeApplication> applicationProvider, Provider<SocialAccountController> socialAccountRequestProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.socialAccountRequestProvider = socialAccountRequestProvider;
    }

    public static UserModule_ProvideYoutubeAccountAddonFactory create(UserModule module, Provider<ShopeeApplication> applicationProvider, Provider<SocialAccountController> socialAccountRequestProvider) {
        return new UserModule_ProvideYoutubeAccountAddonFactory(module, applicationProvider, socialAccountRequestProvider);
    }

    @Override
    public AbstractYoutubeAccount get() {
        return provideYoutubeAccountAddon(this.module, this.applicationProvider.get(), this.socialAccountRequestProvider.get());
    }

    /**
     * Callable without a factory instance; arguments reach the module in the order application,
     * controller, and a null return raises NullPointerException.
     */
    public static AbstractYoutubeAccount provideYoutubeAccountAddon(UserModule instance, ShopeeApplication application, SocialAccountController socialAccountRequest) {
        return (AbstractYoutubeAccount) Preconditions.checkNotNull(instance.provideYoutubeAccountAddon(application, socialAccountRequest), "Cannot return null from a non-@Nullable @Provides method");
    }
}
