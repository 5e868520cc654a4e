package com.dalveren.app.ui.auth2.signup;

import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter;
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter;

/**
 * Sets one sign-up presenter per provider on the activity; the setters say Handler while the
 * fields are named RegisterPresenter.
 */
public final class SocialSignUpPresenterMembersInjector implements dagger.MembersInjector<ThirdPartySignUpActivity> {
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
