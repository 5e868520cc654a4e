package com.dalveren.app.ui.myaccount.SocialAccounts;

import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;

/**
 * Sets the Instagram, Twitter and YouTube fields. onActivityResult uses them without null checks,
 * so injection must come first.
 */
public final class SocialAccountsInjector implements dagger.MembersInjector<SocialAccountsBaseActivity> {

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
