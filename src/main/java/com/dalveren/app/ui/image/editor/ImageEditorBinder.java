package com.dalveren.app.ui.image.editor;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters that write dependencies straight into ImageEditorFragment fields; each call
 * overwrites any earlier value.
 */
public final class ImageEditorBinder implements MembersInjector<ImageEditorFragment> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> navigatorProvider;

  public ImageEditorBinder(Provider<Activity> activityProvider, Provider<LoadingOverlay> navigatorProvider) {
    this.activityProvider = activityProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ImageEditorFragment> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> navigatorProvider) {
    return new ImageEditorBinder(activityProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ImageEditorFragment instance) {
    injectActivity(instance, activityProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectActivity(ImageEditorFragment instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectNavigator(ImageEditorFragment instance, LoadingOverlay progress) {
    // The graph's "navigator" here is the screen's loading overlay.
    instance.progressIndicator = progress;
  }
}
