package com.dalveren.app.application;

import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.sharing.Sharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for BaseShareAddon: asks AppModule for a new one on every get().
 */
public final class ShareAddonFactory implements Factory<BaseShareAddon> {
  private final AppModule module;
  private final Provider<Sharing> sharingProvider;

  public ShareAddonFactory(AppModule module, Provider<Sharing> sharingProvider) {
    this.module = module;
    this.sharingProvider = sharingProvider;
  }

  @Override
  public BaseShareAddon get() {
    return provide(module, sharingProvider.get());
  }

  public static ShareAddonFactory create(AppModule module, Provider<Sharing> sharingProvider) {
    return new ShareAddonFactory(module, sharingProvider);
  }

  public static BaseShareAddon provide(AppModule instance, Sharing sharing) {
    return Preconditions.checkNotNull(instance.provideBaseShareAddon(sharing),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
