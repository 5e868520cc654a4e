/*
 * Fills the Instagram, Twitter and YouTube add-on fields of a SocialAccountsBaseActivity from
 * Dagger providers. injectMembers asks each provider once per call, in that order, and writes each
 * value straight into the package-visible field through the static setters. Those setters can also
 * be called on their own. callbackManager and the view are not touched.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;

public final class SocialAccountsInjector implements MembersInjector<SocialAccountsBaseActivity> {
    private final Provider<InstagramClient> instagramClientProvider;
    private final Provider<TwitterClient> twitterClientProvider;
    private final Provider<AbstractYoutubeAccount> youtubeAccountAddonProvider;

    /**
     * Only the providers are stored; nothing is resolved until injectMembers runs.
     */
    public SocialAccountsInjector(Provider<InstagramClient> instagramClientProvider, Provider<TwitterClient> twitterClientProvider, Provider<AbstractYoutubeAccount> youtubeAccountAddonProvider) {
        this.instagramClientProvider = instagramClientProvider;
        this.twitterClientProvider = twitterClientProvider;
        this.youtubeAccountAddonProvider = youtubeAccountAddonProvider;
    }

    public static MembersInjector<SocialAccountsBaseActivity> create(Provider<InstagramClient> instagramClientProvider, Provider<TwitterClient> twitterClientProvider, Provider<AbstractYoutubeAccount> youtubeAccountAddonProvider) {
        return new SocialAccountsInjector(instagramClientProvider, twitterClientProvider, youtubeAccountAddonProvider);
    }

    @Override
    public void injectMembers(SocialAccountsBaseActivity instance) {
        // Whether each get returns a fresh or a shared instance depends on how the provider is
        // scoped, so injecting twice may replace the clients.
        injectInstagramClient(instance, instagramClientProvider.get());
        injectTwitterClient(instance, twitterClientProvider.get());
        injectYoutubeAccountAddon(instance, youtubeAccountAddonProvider.get());
    }


    /**
     * No null check, so passing null clears the field and later result forwarding would fail on
     * it.
     */
    public static void injectInstagramClient(SocialAccountsBaseActivity socialAccountsActivity, InstagramClient instagramClient) {
        socialAccountsActivity.instagramClient = instagramClient;
    }

    public static void injectTwitterClient(SocialAccountsBaseActivity socialAccountsActivity, TwitterClient twitterClient) {
        socialAccountsActivity.twitterClient = twitterClient;
    }

    public static void injectYoutubeAccountAddon(SocialAccountsBaseActivity socialAccountsActivity, AbstractYoutubeAccount abstractYoutubeAccount) {
        socialAccountsActivity.youtubeAccountAddon = abstractYoutubeAccount;
    }
}
