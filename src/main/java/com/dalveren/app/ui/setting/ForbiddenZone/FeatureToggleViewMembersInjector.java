package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of FeatureToggleView: sets its injected fields.
 */
public final class FeatureToggleViewMembersInjector implements MembersInjector<FeatureToggleView> {
  private final Provider<Activity> activityProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<FeatureTogglePresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;

  public FeatureToggleViewMembersInjector(Provider<Activity> activityProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<FeatureTogglePresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    this.activityProvider = activityProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<FeatureToggleView> create(Provider<Activity> activityProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<FeatureTogglePresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    return new FeatureToggleViewMembersInjector(activityProvider, featureToggleManagerProvider, loadingOverlayProvider, presenterProvider, scopeProvider);
  }

  @Override
  public void injectMembers(FeatureToggleView instance) {
    injectActivity(instance, activityProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  public static void injectActivity(FeatureToggleView instance, Activity mActivity) {
    instance.mActivity = mActivity;
  }

  public static void injectFeatureToggleManager(FeatureToggleView instance, FeatureToggleManager mFeatureToggleManager) {
    instance.mFeatureToggleManager = mFeatureToggleManager;
  }

  public static void injectLoadingOverlay(FeatureToggleView instance, LoadingOverlay mProgress) {
    instance.mProgress = mProgress;
  }

  public static void injectPresenter(FeatureToggleView instance, FeatureTogglePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectScope(FeatureToggleView instance, PresenterScope mScope) {
    instance.mScope = mScope;
  }
}
