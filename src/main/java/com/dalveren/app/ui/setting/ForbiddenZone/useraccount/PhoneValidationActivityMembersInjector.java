package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of PhoneValidationActivity: sets its injected fields.
 */
public final class PhoneValidationActivityMembersInjector implements MembersInjector<PhoneValidationActivity> {
  private final Provider<LoadingOverlay> loadingOverlayProvider;

  public PhoneValidationActivityMembersInjector(Provider<LoadingOverlay> loadingOverlayProvider) {
    this.loadingOverlayProvider = loadingOverlayProvider;
  }

  public static MembersInjector<PhoneValidationActivity> create(Provider<LoadingOverlay> loadingOverlayProvider) {
    return new PhoneValidationActivityMembersInjector(loadingOverlayProvider);
  }

  @Override
  public void injectMembers(PhoneValidationActivity instance) {
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
  }

  public static void injectLoadingOverlay(PhoneValidationActivity instance, LoadingOverlay loadingProcess) {
    instance.loadingProcess = loadingProcess;
  }
}
