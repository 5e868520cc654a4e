/*
 * Declares the entry points that fill the injected members of the authentication screens. These
 * cover the activities, fragments and views of the login, sign-up, one-time code, captcha,
 * password reset and set, and phone-number flows. Each screen passes itself to the method whose
 * parameter is its own type, and the implementation fills that screen's members. Because the
 * interface extends ActivityHost, an object of this type also offers whatever ActivityHost
 * declares.
 */
package com.dalveren.app.ui.auth.login;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.auth.AuthActivity;
import com.dalveren.app.ui.auth.AuthFragment;
import com.dalveren.app.ui.auth.phone.PhoneAuthActivity;
import com.dalveren.app.ui.auth.phone.PhoneAuthView;
import com.dalveren.app.ui.auth.phone.PhoneFragment;
import com.dalveren.app.ui.auth.phone.PhoneSetupFragment;
import com.dalveren.app.ui.auth2.captcha.CaptchaView;
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity;
import com.dalveren.app.ui.auth2.login.LoginAccountActivity;
import com.dalveren.app.ui.auth2.login.LoginAccountView;
import com.dalveren.app.ui.auth2.login.LoginActivity2;
import com.dalveren.app.ui.auth2.login.LoginActivity3;
import com.dalveren.app.ui.auth2.login.LoginView;
import com.dalveren.app.ui.auth2.otp.OtpActivity;
import com.dalveren.app.ui.auth2.otp.VerifyOtpView2;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity;
import com.dalveren.app.ui.auth2.password.reset.email.MaskedEmailView;
import com.dalveren.app.ui.auth2.password.reset.email.ResetPasswordEmailActivity;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordInputView;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity;
import com.dalveren.app.ui.auth2.password.set.SetPasswordView;
import com.dalveren.app.ui.auth2.phone.AddPhoneNumberView;
import com.dalveren.app.ui.auth2.phone.AuthAddPhoneActivity;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountView;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneActivity;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneView;
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity;
import com.dalveren.app.ui.auth2.signup.ExistedUserView;
import com.dalveren.app.ui.auth2.signup.SignUpActivity;
import com.dalveren.app.ui.auth2.signup.SignUpActivity2;
import com.dalveren.app.ui.auth2.signup.SignUpView;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpView;

/**
 * Each method fills the injected fields and methods of its argument's declared type and that
 * type's superclasses, never those of a subclass. Method names carry no meaning; only the
 * parameter type decides what is injected; the names are the ones the injected classes call. Calling a method again on the same object assigns its
 * fields again.
 */
public interface LoginComponent extends ActivityHost {
    /**
     * An AuthActivity's injected members include the userInfo field that
     * AuthActivityMembersInjector assigns from its provider.
     */
    void injectAuthActivity(AuthActivity authActivity);

    void injectAuthScreenF(AuthFragment authFragment);

    void injectCaptchaScreen(CaptchaView captchaView);

    void injectLoginAccountActivity(LoginAccountActivity loginAccountActivity);

    void injectLoginAccountView(LoginAccountView loginAccountView);

    void injectLoginScreenA(LoginActivity2 loginActivity2);

    void injectLoginScreenF(LoginActivity3 loginActivity3);

    /**
     * The three methods named inject are overloads, and Java picks one at compile time from the
     * argument's declared type. Adding another inject overload for a related type can therefore
     * change which one existing calls resolve to.
     */
    void inject(LoginView loginView);

    void injectOtpScreen(VerifyOtpView2 verifyOtpView2);

    void injectOtpActivity(OtpActivity otpActivity);

    void injectPasswordResetEmailPage(MaskedEmailView maskedEmailView);

    void injectPasswordResetEmailScreen(ResetPasswordEmailActivity resetPasswordEmailActivity);

    /**
     * Overloaded with the next method: the call site's declared argument type,
     * ResetPasswordActivity or ResetPasswordInputView, decides which of the two runs.
     */
    void injectPasswordResetScreen(ResetPasswordActivity resetPasswordActivity);

    void injectPasswordResetScreen(ResetPasswordInputView resetPasswordInputView);

    void injectPasswordSetPage(SetPasswordActivity setPasswordActivity);

    void injectSetPasswordView(SetPasswordView setPasswordView);

    /**
     * The phone flow spans two packages: AuthAddPhoneActivity and AddPhoneNumberView come from
     * auth2.phone, while the four types below them come from auth.phone.
     */
    void injectPhoneAuthScreenA(AuthAddPhoneActivity authAddPhoneActivity);

    void injectPhoneAuthScreenC(AddPhoneNumberView addPhoneNumberView);

    void injectPhoneScreenD(PhoneFragment phoneFragment);

    void injectPhoneAuthView(PhoneAuthView phoneAuthView);

    void injectPhoneAuthActivity(PhoneAuthActivity phoneAuthActivity);

    void injectPhoneScreenM(PhoneSetupFragment phoneSetupFragment);

    void injectThirdPartySignUpActivity(ThirdPartySignUpActivity thirdPartySignUpActivity);

    /**
     * ExistedUserView is injected here and ExistedUserActivity further down. The order of
     * declarations has no effect on which method a call selects.
     */
    void injectExistedUserView(ExistedUserView existedUserView);

    void injectDelinkPhoneActivity(DelinkPhoneActivity delinkPhoneActivity);

    void injectDelinkPhoneView(DelinkPhoneView delinkPhoneView);

    /**
     * SignUpActivity2 goes through injectSignUpActivity while SignUpActivity goes through
     * injectSignupScreenA, so a caller must match the parameter type rather than the method name.
     */
    void injectSignUpActivity(SignUpActivity2 signUpActivity2);

    void inject(SignUpView signUpView);

    void injectSignupScreenA(SignUpActivity signUpActivity);

    void injectBindThirdPartyAccountActivity(BindThirdPartyAccountActivity bindThirdPartyAccountActivity);

    void inject(BindThirdPartyAccountView bindThirdPartyAccountView);

    void injectExistedUserActivity(ExistedUserActivity existedUserActivity);

    void injectThirdPartySignUpView(ThirdPartySignUpView thirdPartySignUpView);

    /**
     * Pairs with injectCaptchaScreen for CaptchaView: the captcha activity and the captcha view
     * are each passed to their own method.
     */
    void injectVerifyCaptchaActivity(VerifyCaptchaActivity verifyCaptchaActivity);
}
