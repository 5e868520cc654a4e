/*
 * Dagger members injector that fills the instagramClient field of an InstagramWebView from a
 * provider.
 */
package com.dalveren.app.instagram;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.dalveren.social.instagram.InstagramClient;

public final class InstagramClientInjector implements MembersInjector<InstagramWebView> {
  private final Provider<InstagramClient> instagramClientProvider;

  public InstagramClientInjector(Provider<InstagramClient> instagramClientProvider) {
    this.instagramClientProvider = instagramClientProvider;
  }

  public static MembersInjector<InstagramWebView> create(Provider<InstagramClient> instagramClientProvider) {
    return new InstagramClientInjector(instagramClientProvider);
  }

  @Override
  public void injectMembers(InstagramWebView instance) {
    // get() runs again on every call, so each injected view receives whatever the provider hands
    // out at that moment.
    injectInstagramClient(instance, instagramClientProvider.get());
  }

    /**
     * Static so generated code can set the field directly; it assigns the value as given, with no
     * null check.
     */
    public static void injectInstagramClient(InstagramWebView instance, InstagramClient instagramClient) {
        instance.instagramClient = instagramClient;
    }
}
