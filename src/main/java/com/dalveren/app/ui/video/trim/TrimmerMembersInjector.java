/*
 * Fills the activity and loading-overlay fields of a BaseVideoTrimmerView from two providers.
 * injectMembers takes one value from each provider per call and passes it to the matching static
 * setter. The setters can also be called directly with values that are already resolved.
 */
package com.dalveren.app.ui.video.trim;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.MembersInjector;

public final class TrimmerMembersInjector
    implements MembersInjector<BaseVideoTrimmerView>
{
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> dependencyProvider;

  public TrimmerMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> dependencyProvider) {
    this.activityProvider = activityProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<BaseVideoTrimmerView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> dependencyProvider) {
    return new TrimmerMembersInjector(activityProvider, dependencyProvider);
  }

  @Override
  public void injectMembers(BaseVideoTrimmerView instance) {
    // The activity is assigned before the overlay. Each call asks its provider again, so any
    // caching depends on how the provider was built.
    injectActivity(instance, activityProvider.get());
    injectDependency(instance, dependencyProvider.get());
  }


  /**
   * Writes the field directly, so the field must stay accessible from this package for the
   * assignment to compile.
   */
  public static void injectActivity(BaseVideoTrimmerView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectDependency(BaseVideoTrimmerView instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

}
