/*
 * Puts an InstagramClient into InstagramActivity. injectMembers takes one client from the provider
 * given to create or the constructor and passes it to the static injectClient, which
 * InstagramActivityComponent also calls directly with the client from UserComponent.
 */
package com.dalveren.app.instagram;

import com.dalveren.social.instagram.InstagramClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InstagramActivityMembersInjector implements MembersInjector<InstagramActivity> {
  private final Provider<InstagramClient> clientProvider;

  public InstagramActivityMembersInjector(Provider<InstagramClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<InstagramActivity> create(Provider<InstagramClient> clientProvider) {
    return new InstagramActivityMembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(InstagramActivity instance) {
    // Calls get() again on every injection; any caching lies in the supplied provider.
    injectClient(instance, clientProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in
   * com.dalveren.app.instagram.
   */
  public static void injectClient(InstagramActivity instance, InstagramClient client) {
    instance.instagramClient = client;
  }
}
