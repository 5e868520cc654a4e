package com.dalveren.app.ui.auth2.phone;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters that fill the view's fields. Each stays null until its setter runs, and
 * injectAppUtil sets scope.
 */
public final class AddPhoneNumberPageMembersInjector
  implements MembersInjector<AddPhoneNumberView>
{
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
