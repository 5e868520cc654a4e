/*
 * Dagger members injector that fills the activity's package-private instagramClient field.
 * injectMembers takes the value from the provider, and the static helper sets it directly.
 */
package com.dalveren.app.ui.gallery.instagram;

import com.dalveren.social.instagram.InstagramClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstagramGalleryActivityMembersInjector
        implements MembersInjector<InstagramGalleryActivity> {
    private final Provider<InstagramClient> instagramClientProvider;

    public InstagramGalleryActivityMembersInjector(Provider<InstagramClient> instagramClientProvider) {
        this.instagramClientProvider = instagramClientProvider;
    }

    @Override
    public void injectMembers(InstagramGalleryActivity instance) {
        // get() is called on each injection; whether the same client comes back depends on how the
        // provider is scoped.
        instance.instagramClient = instagramClientProvider.get();
    }

    public static void injectInstagramClient(
            InstagramGalleryActivity instance, InstagramClient instagramClient) {
        instance.instagramClient = instagramClient;
    }
}
