package com.dalveren.app.instagram;

import com.dalveren.social.instagram.InstagramClient;

public final class InstagramClientInjector implements dagger.b<InstagramWebView> {
    /**
     * Writes the client straight into the field, replacing any earlier value.
     */
    public static void injectInstagramClient(InstagramWebView instance, InstagramClient instagramClient) {
        instance.instagramClient = instagramClient;
    }
}
