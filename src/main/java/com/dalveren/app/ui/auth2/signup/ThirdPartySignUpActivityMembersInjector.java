package com.dalveren.app.ui.auth2.signup;

import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter;
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ThirdPartySignUpActivity: sets its injected fields.
 */
public final class ThirdPartySignUpActivityMembersInjector implements MembersInjector<ThirdPartySignUpActivity> {
  private final Provider<AppleSignUpPresenter> appleSignUpPresenterProvider;
  private final Provider<FacebookSignUpPresenter> facebookSignUpPresenterProvider;
  private final Provider<GoogleSignUpPresenter> googleSignUpPresenterProvider;
  private final Provider<LineSignUpPresenter> lineSignUpPresenterProvider;

  public ThirdPartySignUpActivityMembersInjector(Provider<AppleSignUpPresenter> appleSignUpPresenterProvider, Provider<FacebookSignUpPresenter> facebookSignUpPresenterProvider, Provider<GoogleSignUpPresenter> googleSignUpPresenterProvider, Provider<LineSignUpPresenter> lineSignUpPresenterProvider) {
    this.appleSignUpPresenterProvider = appleSignUpPresenterProvider;
    this.facebookSignUpPresenterProvider = facebookSignUpPresenterProvider;
    this.googleSignUpPresenterProvider = googleSignUpPresenterProvider;
    this.lineSignUpPresenterProvider = lineSignUpPresenterProvider;
  }

  public static MembersInjector<ThirdPartySignUpActivity> create(Provider<AppleSignUpPresenter> appleSignUpPresenterProvider, Provider<FacebookSignUpPresenter> facebookSignUpPresenterProvider, Provider<GoogleSignUpPresenter> googleSignUpPresenterProvider, Provider<LineSignUpPresenter> lineSignUpPresenterProvider) {
    return new ThirdPartySignUpActivityMembersInjector(appleSignUpPresenterProvider, facebookSignUpPresenterProvider, googleSignUpPresenterProvider, lineSignUpPresenterProvider);
  }

  @Override
  public void injectMembers(ThirdPartySignUpActivity instance) {
    injectAppleSignUpPresenter(instance, appleSignUpPresenterProvider.get());
    injectFacebookSignUpPresenter(instance, facebookSignUpPresenterProvider.get());
    injectGoogleSignUpPresenter(instance, googleSignUpPresenterProvider.get());
    injectLineSignUpPresenter(instance, lineSignUpPresenterProvider.get());
  }

  public static void injectAppleSignUpPresenter(ThirdPartySignUpActivity instance, AppleSignUpPresenter appleRegisterPresenter) {
    instance.appleRegisterPresenter = appleRegisterPresenter;
  }

  public static void injectFacebookSignUpPresenter(ThirdPartySignUpActivity instance, FacebookSignUpPresenter fbRegisterPresenter) {
    instance.fbRegisterPresenter = fbRegisterPresenter;
  }

  public static void injectGoogleSignUpPresenter(ThirdPartySignUpActivity instance, GoogleSignUpPresenter googleRegisterPresenter) {
    instance.googleRegisterPresenter = googleRegisterPresenter;
  }

  public static void injectLineSignUpPresenter(ThirdPartySignUpActivity instance, LineSignUpPresenter lineRegisterPresenter) {
    instance.lineRegisterPresenter = lineRegisterPresenter;
  }
}
