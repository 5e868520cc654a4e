package com.dalveren.app.instagram;

import com.dalveren.social.instagram.InstagramClient;

import dagger.MembersInjector;

public final class InstagramActivityMembersInjector implements MembersInjector<InstagramActivity> {
  /**
   * Writes the package-private field directly, so this class must stay in
   * com.dalveren.app.instagram.
   */
  public static void injectClient(InstagramActivity instance, InstagramClient client) {
    instance.instagramClient = client;
  }
}
