/*
 * Implements Dagger member injection for ScannerView: injectMembers takes one Activity from the
 * provider and hands it to injectActivity, which writes it into the view's activity field.
 */
package com.dalveren.app.ui.scanner;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

public final class ScannerMembersInjector implements MembersInjector<ScannerView> {
  private final Provider<Activity> activityProvider;

  public ScannerMembersInjector(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<ScannerView> create(Provider<Activity> activityProvider) {
    return new ScannerMembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(ScannerView instance) {
    // The provider is asked again on every injection call.
    injectActivity(instance, activityProvider.get());
  }

  public static void injectActivity(ScannerView instance, Activity activity) {
    instance.activity = activity;
  }
}
