package com.dalveren.app.ui.tracklog;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes the logger into TrackLogBaseView's package field. The last call wins.
 */
public final class TrackLogViewMembersInjector implements
    MembersInjector<TrackLogBaseView> {
  private final Provider<ShopeeTrackLogger> dependencyProvider;

  public TrackLogViewMembersInjector(Provider<ShopeeTrackLogger> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<TrackLogBaseView> create(
      Provider<ShopeeTrackLogger> dependencyProvider) {
    return new TrackLogViewMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(TrackLogBaseView instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(TrackLogBaseView instance,
      ShopeeTrackLogger dependency) {
    instance.trackLogger = dependency;
  }
}
