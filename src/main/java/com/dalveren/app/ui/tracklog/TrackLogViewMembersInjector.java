package com.dalveren.app.ui.tracklog;

import dagger.MembersInjector;

/**
 * Writes the logger into TrackLogBaseView's package field. The last call wins.
 */
public final class TrackLogViewMembersInjector implements
    MembersInjector<TrackLogBaseView> {
  public static void injectDependency(TrackLogBaseView instance,
      ShopeeTrackLogger dependency) {
    instance.trackLogger = dependency;
  }
}
