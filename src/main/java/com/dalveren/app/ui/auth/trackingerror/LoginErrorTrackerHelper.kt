/*
 * Picks a TrackContext for login and sign-up objects and reports failed calls to one shared
 * TrackingErrorReporter. The for functions choose a context from the runtime type of a presenter,
 * flow or auth data, or from a scenario string, and fall back to UNKNOWN. The report functions
 * pair a context with an Endpoint and an error code, dropping some listed codes before reporting.
 */
package com.dalveren.app.ui.auth.trackingerror

import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.login.LoginRequest3
import com.dalveren.app.network.request.login.LoginRequest4
import com.dalveren.app.network.request.login.PhoneLoginRequest
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.app.tracking.trackingerror.TrackingErrorReporter
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.password.set.SetPasswordInjector
import com.dalveren.user.externalaccount.line.LineAuthData

object LoginErrorTrackerHelper {

    /**
     * Built on first access, using the login/sign-up error sample rate from the application
     * component's setting config store. The application must therefore be reachable by the first
     * report.
     */
    val tracker: TrackingErrorReporter by lazy {
        val shopeeApplication = ShopeeApplication.get()
        val abt = shopeeApplication.component.settingConfigStore()
        TrackingErrorReporter(abt.loginSignupErrorTrackingSampleRate)
    }

    fun forPresenter(presenter: AbstractThirdPartyPresenter): TrackContext {
        // Checked in order, so the first matching type wins; unlisted presenters map to UNKNOWN.
        return when {
            presenter is FacebookSignUpPresenter -> TrackContext.CONNECT_TO_FACEBOOK
            presenter is GoogleSignUpPresenter -> TrackContext.CONNECT_TO_GOOGLE
            presenter is AppleSignUpPresenter -> TrackContext.CONNECT_TO_APPLE
            presenter is LineSignUpPresenter -> TrackContext.CONNECT_TO_LINE
            else -> TrackContext.UNKNOWN
        }
    }

    fun forOtpDelegate(delegate: VerifyOtpView): TrackContext {
        // If a delegate implements more than one flow type, the first branch wins. For example, an
        // object that is both SignUpFlow and LoginWithSmsFlow gets SIGN_UP_WITH_SMS.
        return when {
            delegate is SignUpFlow -> TrackContext.SIGN_UP_WITH_SMS
            delegate is LoginWithSmsFlow -> TrackContext.LOGIN_WITH_SMS
            delegate is LoginWithPasswordFlow -> TrackContext.LOGIN_WITH_PASSWORD
            else -> TrackContext.UNKNOWN
        }
    }

    fun forPasswordDelegate(delegate: SetPasswordInjector): TrackContext {
        // Only the SMS sign-up and SMS login flows are mapped here, and any other injector yields
        // UNKNOWN.
        return when {
            delegate is SignUpFlow -> TrackContext.SIGN_UP_WITH_SMS
            delegate is LoginWithSmsFlow -> TrackContext.LOGIN_WITH_SMS
            else -> TrackContext.UNKNOWN
        }
    }

    fun forAuthData(authData: Any): TrackContext {
        // The parameter is Any, so any object that is not one of the four auth data types yields
        // UNKNOWN.
        return when {
            authData is GoogleAuthData -> TrackContext.CONNECT_TO_GOOGLE
            authData is FacebookAuthData -> TrackContext.CONNECT_TO_FACEBOOK
            authData is LineAuthData -> TrackContext.CONNECT_TO_LINE
            authData is AppleAuthData -> TrackContext.CONNECT_TO_APPLE
            else -> TrackContext.UNKNOWN
        }
    }

    fun forScenario(scenario: String?): TrackContext {
        // Compared against the string values of VerifyCaptchaActivity.TrackingScenario, so null or
        // an unmatched string gives UNKNOWN.
        return when {
            scenario == VerifyCaptchaActivity.TrackingScenario.SIGN_UP.value -> TrackContext.SIGN_UP_WITH_SMS
            scenario == VerifyCaptchaActivity.TrackingScenario.LOGIN_WITH_SMS.value -> TrackContext.LOGIN_WITH_SMS
            scenario == VerifyCaptchaActivity.TrackingScenario.LOGIN_WITH_PASSWORD.value -> TrackContext.LOGIN_WITH_PASSWORD
            else -> TrackContext.UNKNOWN
        }
    }

    fun reportCaptchaError(trackContext: TrackContext, response: BaseResponse?) {
        // A null response reports nothing; otherwise the response's own errorCode is sent under
        // WSA_CHECK_CAPTCHA.
        response?.let {
            tracker.report(
                trackContext,
                Endpoint.WSA_CHECK_CAPTCHA,
                it.errorCode
            )
        }
    }

    fun reportLoginError(trackContext: TrackContext, request: NetworkRequest?, errcode: Int) {
        // These error codes are not tracked
        when (errcode) {
            // Codes 35, 77 and 98 return before anything else is checked, even for a known
            // request.
            35, 77,
            98 -> return
        }
        // A missing request is also dropped rather than reported under an UNKNOWN endpoint.
        if (request == null) return
        val endpoint = when {
            // Three login request classes share CMD_LOGIN, and any other request is still
            // reported, with Endpoint.UNKNOWN. For example, a VcodeAppLoginRequest2 with errcode
            // 12 reports (context, CMD_VCODE_APP_LOGIN, 12).
            request is LoginRequest3 || request is LoginRequest4 || request is PhoneLoginRequest -> Endpoint.CMD_LOGIN
            request is VcodeAppLoginRequest2 -> Endpoint.CMD_VCODE_APP_LOGIN
            else -> Endpoint.UNKNOWN
        }
        tracker.report(trackContext, endpoint, errcode)
    }

    fun reportSendVcodeError(trackContext: TrackContext, errcode: Int) {
        // These error codes are not tracked
        when (errcode) {
            // Code 77 is skipped here as in reportLoginError, and 38 only here. No request is
            // needed because the endpoint is always CMD_SEND_VCODE.
            38 -> return
            77 -> return
        }
        tracker.report(trackContext, Endpoint.CMD_SEND_VCODE, errcode)
    }
}
