/*
 * Dagger members injector that fills a FilePreviewView's action bar controller, activity,
 * presenter, loading overlay and presenter scope from five providers. injectMembers pulls one
 * value from each provider in a fixed order and passes it to a static setter. The setters can also
 * be called directly, and three alias methods delegate to them under the graph's names.
 */
package com.dalveren.app.ui.filepreview;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

public final class FilePreviewInjector implements MembersInjector<FilePreviewView> {
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<FilePreviewPresenter> presenterProvider;
  private final Provider<LoadingOverlay> helperProvider;
  private final Provider<PresenterScope> appUtilsProvider;

  /**
   * Providers are stored rather than resolved, so every injectMembers call asks them again;
   * whether the same instance comes back depends on each provider.
   */
  public FilePreviewInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<FilePreviewPresenter> presenterProvider, Provider<LoadingOverlay> helperProvider, Provider<PresenterScope> appUtilsProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.helperProvider = helperProvider;
    this.appUtilsProvider = appUtilsProvider;
  }

  public static MembersInjector<FilePreviewView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<FilePreviewPresenter> presenterProvider, Provider<LoadingOverlay> helperProvider, Provider<PresenterScope> appUtilsProvider) {
    return new FilePreviewInjector(actionBarProvider, activityProvider, presenterProvider, helperProvider, appUtilsProvider);
  }

  @Override
  public void injectMembers(FilePreviewView instance) {
    // The order is action bar, activity, presenter, overlay, scope. A provider that throws stops
    // the sequence and leaves the later fields unset.
    injectActionBar(instance, actionBarProvider.get());
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectHelper(instance, helperProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
  }


  public static void injectActionBar(FilePreviewView target, ActionBarController actionBar) {
    // Plain field writes with no null checks, so a null value is stored as given.
    target.actionBar = actionBar;
  }

  public static void injectActivity(FilePreviewView target, Activity activity) {
    target.activity = activity;
  }

  public static void injectPresenter(FilePreviewView target, FilePreviewPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectHelper(FilePreviewView target, LoadingOverlay helper) {
    // The LoadingOverlay lands in the field named progressIndicator.
    target.progressIndicator = helper;
  }

  public static void injectAppUtils(FilePreviewView target, PresenterScope appUtils) {
    // The PresenterScope lands in the field named scope.
    target.scope = appUtils;
  }

  /** The graphs' name for {@link #injectActionBar}. */
  public static void injectActionBarController(FilePreviewView target, ActionBarController actionBar) {
    injectActionBar(target, actionBar);
  }

  /** The graphs' name for {@link #injectAppUtils}. */
  public static void injectPresenterScope(FilePreviewView target, PresenterScope scope) {
    injectAppUtils(target, scope);
  }

  /** The graphs' name for {@link #injectHelper}. */
  public static void injectLoadingOverlay(FilePreviewView target, LoadingOverlay overlay) {
    injectHelper(target, overlay);
  }
}
