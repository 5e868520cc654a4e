/*
 * Implements Dagger's MembersInjector to set the trackLogger field of a TrackLogBaseView from a
 * provider. injectMembers fetches one logger per call and passes it to the static
 * injectDependency, which can also be called directly.
 */
package com.dalveren.app.ui.tracklog;

import dagger.MembersInjector;

public final class TrackLogViewMembersInjector implements
    MembersInjector<TrackLogBaseView> {
  private final javax.inject.Provider<ShopeeTrackLogger> dependencyProvider;

  public TrackLogViewMembersInjector(javax.inject.Provider<ShopeeTrackLogger> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<TrackLogBaseView> create(
      javax.inject.Provider<ShopeeTrackLogger> dependencyProvider) {
    return new TrackLogViewMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(TrackLogBaseView instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(TrackLogBaseView instance,
      ShopeeTrackLogger dependency) {
    // Writes the field directly, so trackLogger must be accessible from this package.
    instance.trackLogger = dependency;
  }
}
