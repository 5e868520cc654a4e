/*
 * Dagger members injector that sets SimpleWebContainer's activity field. Each injectMembers call
 * takes one value from the provider, and the static injectActivity can assign the field directly.
 */
package com.dalveren.app.ui.webview.simpleweb;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

public final class SimpleWebContainerInjector implements MembersInjector<SimpleWebContainer> {
  private final Provider<Activity> activityProvider;

  public SimpleWebContainerInjector(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<SimpleWebContainer> create(Provider<Activity> activityProvider) {
    return new SimpleWebContainerInjector(activityProvider);
  }

  @Override
  public void injectMembers(SimpleWebContainer instance) {
    injectActivity(instance, activityProvider.get());
  }

  public static void injectActivity(SimpleWebContainer instance, Activity activity) {
    instance.activity = activity;
  }
}
