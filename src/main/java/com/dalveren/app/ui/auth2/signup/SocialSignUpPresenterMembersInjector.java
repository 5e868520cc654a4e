package com.dalveren.app.ui.auth2.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter;
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter;

/**
 * Sets one sign-up presenter per provider on the activity; the setters say Handler while the
 * fields are named RegisterPresenter.
 */
public final class SocialSignUpPresenterMembersInjector implements MembersInjector<ThirdPartySignUpActivity> {
    private final Provider<FacebookSignUpPresenter> facebookHandlerProvider;
    private final Provider<GoogleSignUpPresenter> googleHandlerProvider;
    private final Provider<LineSignUpPresenter> lineHandlerProvider;
    private final Provider<AppleSignUpPresenter> appleHandlerProvider;

    public SocialSignUpPresenterMembersInjector(Provider<FacebookSignUpPresenter> facebookHandlerProvider, Provider<GoogleSignUpPresenter> googleHandlerProvider, Provider<LineSignUpPresenter> lineHandlerProvider, Provider<AppleSignUpPresenter> appleHandlerProvider) {
        this.facebookHandlerProvider = facebookHandlerProvider;
        this.googleHandlerProvider = googleHandlerProvider;
        this.lineHandlerProvider = lineHandlerProvider;
        this.appleHandlerProvider = appleHandlerProvider;
    }

    public static MembersInjector<ThirdPartySignUpActivity> create(Provider<FacebookSignUpPresenter> facebookHandlerProvider, Provider<GoogleSignUpPresenter> googleHandlerProvider, Provider<LineSignUpPresenter> lineHandlerProvider, Provider<AppleSignUpPresenter> appleHandlerProvider) {
        return new SocialSignUpPresenterMembersInjector(facebookHandlerProvider, googleHandlerProvider, lineHandlerProvider, appleHandlerProvider);
    }

    @Override
    public void injectMembers(ThirdPartySignUpActivity instance) {
        injectFacebookHandler(instance, facebookHandlerProvider.get());
        injectGoogleHandler(instance, googleHandlerProvider.get());
        injectLineHandler(instance, lineHandlerProvider.get());
        injectAppleHandler(instance, appleHandlerProvider.get());
    }

    public static void injectFacebookHandler(ThirdPartySignUpActivity thirdPartySignUpActivity, FacebookSignUpPresenter facebookSignUpPresenter) {
        thirdPartySignUpActivity.facebookRegisterPresenter = facebookSignUpPresenter;
    }

    public static void injectGoogleHandler(ThirdPartySignUpActivity thirdPartySignUpActivity, GoogleSignUpPresenter googleSignUpPresenter) {
        thirdPartySignUpActivity.googleRegisterPresenter = googleSignUpPresenter;
    }

    public static void injectLineHandler(ThirdPartySignUpActivity thirdPartySignUpActivity, LineSignUpPresenter lineSignUpPresenter) {
        thirdPartySignUpActivity.lineRegisterPresenter = lineSignUpPresenter;
    }

    /**
     * Each setter overwrites its field unchecked, so injecting twice keeps only the last
     * presenter.
     */
    public static void injectAppleHandler(ThirdPartySignUpActivity thirdPartySignUpActivity, AppleSignUpPresenter appleSignUpPresenter) {
        thirdPartySignUpActivity.appleRegisterPresenter = appleSignUpPresenter;
    }
}
