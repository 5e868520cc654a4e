/*
 * Dagger members injector that gives a VideoViewerContainer its host activity. injectMembers asks
 * the provider once per call and passes the result to the static injectActivity, which writes the
 * package-private field directly and can also be called on its own.
 */
package com.dalveren.app.ui.video;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

public final class VideoViewerContainerMembersInjector implements MembersInjector<VideoViewerContainer> {
  private final Provider<Activity> activityProvider;

  public VideoViewerContainerMembersInjector(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<VideoViewerContainer> create(Provider<Activity> activityProvider) {
    return new VideoViewerContainerMembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(VideoViewerContainer instance) {
    injectActivity(instance, activityProvider.get());
  }


    public static void injectActivity(VideoViewerContainer instance, Activity activity) {
        instance.activity = activity;
    }
}
