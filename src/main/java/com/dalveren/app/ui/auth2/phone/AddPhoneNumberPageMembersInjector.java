package com.dalveren.app.ui.auth2.phone;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters that fill the view's fields. Each stays null until its setter runs, and
 * injectAppUtil sets scope.
 */
public final class AddPhoneNumberPageMembersInjector
  implements MembersInjector<AddPhoneNumberView>
{
  private final Provider<PresenterScope> appUtilProvider;
  private final Provider<AddPhoneNumberPresenter> presenterProvider;
  private final Provider<LoadingOverlay> uiHelperProvider;

  public AddPhoneNumberPageMembersInjector(Provider<PresenterScope> appUtilProvider, Provider<AddPhoneNumberPresenter> presenterProvider, Provider<LoadingOverlay> uiHelperProvider) {
    this.appUtilProvider = appUtilProvider;
    this.presenterProvider = presenterProvider;
    this.uiHelperProvider = uiHelperProvider;
  }

  public static MembersInjector<AddPhoneNumberView> create(Provider<PresenterScope> appUtilProvider, Provider<AddPhoneNumberPresenter> presenterProvider, Provider<LoadingOverlay> uiHelperProvider) {
    return new AddPhoneNumberPageMembersInjector(appUtilProvider, presenterProvider, uiHelperProvider);
  }

  @Override
  public void injectMembers(AddPhoneNumberView instance) {
    injectAppUtil(instance, appUtilProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUiHelper(instance, uiHelperProvider.get());
  }

  public static void injectAppUtil(AddPhoneNumberView view, PresenterScope scope)
  {
    view.scope = scope;
  }
  
  public static void injectPresenter(AddPhoneNumberView view, AddPhoneNumberPresenter presenter)
  {
    view.presenter = presenter;
  }
  
  public static void injectUiHelper(AddPhoneNumberView view, LoadingOverlay progress)
  {
    view.progress = progress;
  }
}
