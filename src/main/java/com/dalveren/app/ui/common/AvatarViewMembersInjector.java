/*
 * Dagger members injector for AvatarView: the provider given at construction supplies a Navigator
 * on each injectMembers call, and that value is written into the view's profileNavigator field.
 */
package com.dalveren.app.ui.common;

import javax.inject.Provider;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class AvatarViewMembersInjector implements MembersInjector<AvatarView> {
  private final Provider<Navigator> imageLoaderHelperProvider;

  public AvatarViewMembersInjector(Provider<Navigator> imageLoaderHelperProvider) {
    this.imageLoaderHelperProvider = imageLoaderHelperProvider;
  }

  public static MembersInjector<AvatarView> create(Provider<Navigator> imageLoaderHelperProvider) {
    return new AvatarViewMembersInjector(imageLoaderHelperProvider);
  }

  @Override
  public void injectMembers(AvatarView instance) {
    // The provider is asked anew on every injection, so whether views share one Navigator depends
    // on the provider passed in.
    injectImageLoaderHelper(instance, imageLoaderHelperProvider.get());
  }

    public static void injectImageLoaderHelper(AvatarView instance, Navigator imageLoaderHelper) {
        instance.profileNavigator = imageLoaderHelper;
    }

    /** The name some graphs call {@link #injectImageLoaderHelper} by. */
    public static void injectNavigator(AvatarView instance, Navigator navigator) {
        injectImageLoaderHelper(instance, navigator);
    }
}
