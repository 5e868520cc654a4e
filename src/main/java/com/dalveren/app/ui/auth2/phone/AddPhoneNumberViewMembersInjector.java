package com.dalveren.app.ui.auth2.phone;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of AddPhoneNumberView: sets its injected fields.
 */
public final class AddPhoneNumberViewMembersInjector implements MembersInjector<AddPhoneNumberView> {
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<AddPhoneNumberPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  public AddPhoneNumberViewMembersInjector(Provider<LoadingOverlay> loadingOverlayProvider, Provider<AddPhoneNumberPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<AddPhoneNumberView> create(Provider<LoadingOverlay> loadingOverlayProvider, Provider<AddPhoneNumberPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new AddPhoneNumberViewMembersInjector(loadingOverlayProvider, presenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(AddPhoneNumberView instance) {
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
  }

  public static void injectLoadingOverlay(AddPhoneNumberView instance, LoadingOverlay mProgress) {
    instance.mProgress = mProgress;
  }

  public static void injectPresenter(AddPhoneNumberView instance, AddPhoneNumberPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(AddPhoneNumberView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
