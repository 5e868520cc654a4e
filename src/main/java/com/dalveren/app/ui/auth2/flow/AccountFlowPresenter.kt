/*
 * Runs one third-party sign-in across several auth screens. inheritParams submits a
 * provider-specific login request for the held auth data. Server responses reach the on...Response
 * handlers and are routed by error code into OTP, captcha, bind-account, identity-verification or
 * error-toast paths on whichever accepted activity is current. Instance state (m-token, phone
 * number, register-vs-token flag, operation and action types, OTP seed) decides which form of each
 * OTP send, OTP check and login request is built, so whichever path last set it shapes the OTP
 * screen's requests. The companion keeps process-wide pending tokens, flags and tracking labels,
 * which the static resume, pause and response hooks read.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.BindAccountRequest
import com.dalveren.app.network.request.CheckVcodeRequest
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.network.request.login.AppleLoginRequest
import com.dalveren.app.network.request.login.FacebookLoginRequest
import com.dalveren.app.network.request.login.GoogleLoginRequest
import com.dalveren.app.network.request.login.LineLoginRequest
import com.dalveren.app.network.request.login.LoginRequest3
import com.dalveren.app.network.request.login.RegisterRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.app.ui.auth.login.LoginData2
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher.CaptchaExtras
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.regional.RegionalConfig
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountListener
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountPresenter
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.ExistedUserListener
import com.dalveren.app.ui.auth2.signup.ExistedUserPresenter
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.AccountFlowTracker
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ThirdPartySignupMethod
import com.dalveren.protocol.action.ThirdPartySignupVersion
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType
import com.dalveren.user.externalaccount.line.LineAuthData

/**
 * One presenter serves as bind-account, OTP and existing-user listener for the same flow. authData
 * is type-checked in each branch; an unmatched type gets signup method 0, login source type 2 and
 * no third-party login request.
 */
class AccountFlowPresenter(context: Context, private val authData: Any) : BaseAuthFlow(context), BindThirdPartyAccountListener, VerifyOtpView, ExistedUserListener {
  /**
   * Bound to this presenter; register() and unregister() switch delivery of the event handlers
   * below on and off.
   */
  private val eventBus: EventBusRegistration = EventHandler.get(this)
  /**
   * Set only by startOtpVerification and passed to every OTP send request; stays empty until then.
   */
  private var otpToken: String? = ""
  private var verifyCode: String = ""
  /**
   * Server token for the non-register path, taken from responses with codes 35 and 77 or from the
   * bind dialog; used in place of the phone number once isRegisterFlow is false.
   */
  private var mToken: String = ""
  private var phoneNumber: String = ""
  /**
   * Chooses between phone-based requests (true) and m-token-based requests (false) in the OTP
   * send, OTP check and login builders; set to false by codes 35 and 77 and showBindDialog, and
   * back to true by showPhoneVerify.
   */
  private var isRegisterFlow: Boolean = true
  /**
   * Starts as the third-party new-device login type; the bind paths replace it with
   * password-login, SMS-login or register types, and getCodeLength hands it to the OTP requests.
   */
  private var vcodeOperationType: Int = VcodeOperationType.ACCOUNT_THIRDPARTY_NEW_DEVICE_LOGIN.value
  /**
   * Generated once per presenter and reused unchanged by the OTP send and check, register and
   * login requests built here.
   */
  private var otpSeed = RequestId().asString()
  /**
   * Guards onStart so the OTP screen sends its first request only once; startOtpVerification
   * resets it for a new OTP screen.
   */
  private var otpRequested: Boolean = false
  /**
   * Defaults to SMS; changed by the code-77 dialog and by showOtpInput, and read back through
   * getRetryLimit.
   */
  private var vcodeActionType: Int = VcodeActionType.SEND_SMS_OTP.value
  /**
   * An OTP send result built from a code-35 response, held until the OTP screen starts so it can
   * be replayed there instead of sending a new request.
   */
  private var pendingOtpResult: VCodeResponseData? = null
  private val deviceId: String? = LoginUserHelper.getDeviceId()
  /**
   * Its scene is passed with every OTP send request, and the bind paths launch captcha through it.
   */
  private val captchaHelper: CaptchaLauncher = CaptchaLauncher(scenarioType = VerifyCaptchaActivity.ScenarioType.SIGNUP)
  private var paused = false
  /**
   * Set to "email" or "sms_otp" by the bind paths and cleared by every handled response;
   * onLoginEvent logs success only while it is set.
   */
  private var flowType: String? = null

  override fun showOtpScreen(verifyOtpPresenter: VerifyOtpPresenter) {
    // Reads the entered code and stores it so later register or login requests reuse it.
    this.verifyCode = verifyOtpPresenter.view.getVerifyCode()
    if (this.isRegisterFlow) {
      // Register form identifies the user by phone number.
      CheckVcodeRequest(this.phoneNumber, this.verifyCode, this.otpSeed, getCodeLength()).submit()
    } else {
      // Token form identifies the user by the stored m-token instead of a phone number.
      CheckVcodeRequest(this.verifyCode, this.otpSeed, getCodeLength(), this.mToken).submit()
    }

  }

  override fun onContinue(existedUserPresenter: ExistedUserPresenter) {
  }

  override fun onSwitchAccount(existedUserPresenter: ExistedUserPresenter) {
    // Confirms the login for the current provider; signupMethod and confirmLogin only take effect
    // in the register flow.
    submitLoginRequest(getSignupMethod(), true, false)
  }

  /**
   * Maps the held auth data type to a signup method value, with 0 for any other type.
   */
  private fun getSignupMethod(): Int {
    return when (authData) {
      is GoogleAuthData -> {
        ThirdPartySignupMethod.GOOGLE.value
      }
      is FacebookAuthData -> {
        ThirdPartySignupMethod.FACEBOOK.value
      }
      is LineAuthData -> {
        ThirdPartySignupMethod.LINE.value
      }
      is AppleAuthData -> {
        ThirdPartySignupMethod.APPLE.value
      }
      else -> {
        0
      }
    }
  }

  fun onResponseData(responseCommonData: ResponseCommonData) {
    this.handleResponse(responseCommonData.response)
  }

  fun onLoginResponseData(responseCommonData: ResponseCommonData) {
    this.handleResponse(responseCommonData.response)
  }

  fun onSignUpResponseData(responseCommonData: ResponseCommonData) {
    // getFlowView returns null on the existing-user and OTP screens, so handleResponse would drop
    // the response there; those screens instead report against the existing-account page type and
    // toast the resolved message.
    if (this.activity !is ExistedUserActivity_ && this.activity !is VerifyOtpActivity_) {
      this.handleResponse(responseCommonData.response)
    } else {
      AccountFlowTracker.reportError(AccountFlowTrackingSession.PageType.SIGN_UP_EXISTING_ACCOUNT.id, responseCommonData.response.errcode, fromSource = getFromSource())
      val errorMessage = this.getResponseErrorMessage(responseCommonData.response)
      if (!TextUtils.isEmpty(errorMessage)) {
        ToastUtils2.showErrorMessage(errorMessage)
      }
    }
  }

  fun onLoginResponse(responseCommon: ResponseCommon) {
    this.handleResponse(responseCommon)
  }

  fun onCommonResponse(responseCommon: ResponseCommon) {
    this.handleResponse(responseCommon)
  }

  override fun showWhatsAppOption(verifyOtpPresenter: VerifyOtpPresenter) {
    sendOtpRequest(true)
  }

  fun onVerifyResult(responseCommonData: ResponseCommonData) {
    // A result code of 16 skips registration and logs in with the stored phone and code; any other
    // code registers the phone with the verified code and seed.
    if (responseCommonData.code == 16) {
      submitLoginRequest(null, null, false)
    } else {
      RegisterRequest(this.phoneNumber, null, this.verifyCode, null, null, null, this.otpSeed, true).submit()
    }
  }

  fun onUserIdResponse(responseCommon: ResponseCommon) {
    // Loads the profile for the user id carried by the response.
    val userInfoRequest = UserInfoRequest()
    userInfoRequest.fetchUserInfo(responseCommon.userid)
  }

  override fun hideKeyboard() {
    ToastUtils2.showSystemError()
  }

  fun onPhoneSignupEvent(phoneSignUpParams: PhoneSignUpParams) {
    // In the register flow it starts an account-exists lookup for the stored phone; in the token
    // flow it logs in directly.
    if (this.isRegisterFlow) {
      AccountExistRequest().setPhone(this.phoneNumber)
    } else {
      submitLoginRequest(null, null, false)
    }
  }

  fun onPhoneVerified(responseCommon: ResponseCommon) {
    // Logs phone sign-up success, then logs in with confirmLogin and skipTokenCheck both true.
    AccountFlowTrackingSession.logSignUpSuccess("phone", getFromSource())
    submitLoginRequest(null, true, true)
  }

  /**
   * Does nothing when no activity is attached; otherwise toasts the code's message and closes the
   * screen.
   */
  fun onErrorFinish(errorCode: Int) {
    val activity = this.activity
    if (activity != null) {
      ToastUtils2.showErrorByCode(errorCode)
      activity.finish()
    }
  }

  fun onUserListLoaded(list: List<UserData>) {
    // Exactly one account leads to the existing-user screen; an empty or longer list shows a
    // system error and closes the screen.
    if (list.size == 1 && this.activity != null) {
      val currentActivity = this.activity
      if (currentActivity != null) {
        currentActivity.finish()
      }

      val userData = list[0]
      // Fills a missing phone on the account from the normalized number entered in this flow.
      if (userData.phoneNumber == null || userData.phoneNumber.length == 0) {
        userData.phoneNumber = PhoneValidator.normalizeNumber(this.phoneNumber)
      }


      ExistedUserActivity_.intent(this.activity).userData(userData).isReclaimNotAllowed(true).fromSource(getFromSource()).start()
    } else {
      val currentActivity = this.activity
      if (currentActivity != null) {
        ToastUtils2.showSystemError()
        currentActivity.finish()
      }
    }

  }

  /**
   * Local copy lets the null check smart-cast the mutable field.
   */
  fun onLoginEvent(loginData2: LoginData2) {
    val flowType = this.flowType
    if (flowType != null) {
      AccountFlowTrackingSession.logLoginSuccess(flowType, getFromSource())
    }

  }

  /**
   * In the register flow the request carries phone, code, seed, source type and the optional
   * signup method, confirmation and token-check flag; the stored-user form carries the m-token
   * instead and ignores those three arguments. Both take the device fingerprint from the
   * application's device store.
   */
  private fun submitLoginRequest(signupMethod: Int? = null, confirmLogin: Boolean? = null, skipTokenCheck: Boolean = false) {
    val vcodeAppLoginRequest2 = VcodeAppLoginRequest2()
    if (this.isRegisterFlow) {
      vcodeAppLoginRequest2.setSkipTokenCheck(skipTokenCheck)
      val deviceStore = ShopeeApplication.get().component.deviceStore()
      vcodeAppLoginRequest2.startLoginWithPhone(deviceStore.fingerprint, this.phoneNumber, this.verifyCode, this.otpSeed, getLoginSourceType(), signupMethod, confirmLogin, this.deviceId)
    } else {
      val deviceStore = ShopeeApplication.get().component.deviceStore()
      vcodeAppLoginRequest2.startLoginWithStoredUser(null, deviceStore.fingerprint, this.verifyCode, this.otpSeed, this.mToken, getLoginSourceType(), this.deviceId)
    }

  }

  /**
   * Hides progress first, so every code, including ones that only navigate, ends the loading
   * state.
   */
  private fun handleResponseError(authViewk: AuthView, common: ResponseCommon) {
    authViewk.hideProgress()
    val pageType = authViewk.getPageType()
    // Bind-account and sign-up screens report "bind_account"; the login screen reports
    // "third_party".
    val entryPoint = if (this.activity is BindThirdPartyAccountActivity_ || this.activity is SignUpActivity_) "bind_account" else "third_party"
    when (common.errcode) {
      2 -> {
        // Code 2 reports a fixed message key and shows the incorrect-password string rather than
        // the server text.
        AccountFlowTracker.reportError(pageType, common.errcode, "sp_error_incorrect_password_entered", entryPoint, getFromSource())
        authViewk.showToastResource(R.string.sp_error_incorrect_password_entered)
      }
      9 -> {
        AccountFlowTracker.reportError(pageType, common.errcode, entryPoint = entryPoint, fromSource = getFromSource())
        authViewk.showToast(common.err_message)
      }
      16 -> {
        // Code 16 only tells the view; nothing is tracked.
        authViewk.onAccountNotFound()
      }
      25 -> {
        AccountFlowTracker.reportError(pageType, common.errcode, entryPoint = entryPoint, fromSource = getFromSource())
        authViewk.showToast(common.err_message)
      }
      35 -> {
        // Code 35 switches to the token path and keeps an OTP send result so the OTP screen can
        // replay it on start.
        mToken = common.m_token
        isRegisterFlow = false
        // Missing channel fields fall back to the protocol defaults so the replayed result always
        // has channels.
        val otpDeliveryChannel = if (common.otp_delivery_channel == null) ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL else common.otp_delivery_channel
        val otpAvailableChannels = if (common.otp_available_channels == null) ResponseCommon.DEFAULT_OTP_AVAILABLE_CHANNELS else common.otp_available_channels
        pendingOtpResult = VCodeResponseData(common.requestid, true, otpDeliveryChannel, otpAvailableChannels, "", "", common.otp_tracking_id?.toString())
        authViewk.onAuthError()
      }
      5 -> {
        AccountFlowTracker.reportError(pageType, common.errcode, entryPoint = entryPoint, fromSource = getFromSource())
        authViewk.showToast(common.err_message)
      }
      -4 -> {
        // A Line login matching the region check gets a dialog; every other case goes through the
        // default toast handling.
        if (this.authData is LineAuthData && RegionalConfig.idRegionCodes.contains("CO")) {
          val msg = ResourceHelper.string(R.string.sp_dialog_msg_signup_line_unavailable)
          authViewk.showErrorDialog(msg)
        } else {
          this.defaultErrorHandling(pageType, common, entryPoint, authViewk)
        }
      }
      98 -> {
        // Code 98 hands the server's flow number and token to identity verification with this
        // provider's source type.
        authViewk.navigator.openIvsVerification(common.ivs_flow_no, common.ivs_token, getLoginSourceType())
      }
      103 -> {

            // Sets the process-wide bind flag before opening the bind screen with the masked
            // account details and m-token.
            bindRequired = true
            authViewk.openBindThirdPartyAccount(common.email, common.has_login_password, common.masked_phone, common.m_token)

      }
      77 -> {

        // Code 77 also switches to the token path, then lets the user pick the OTP channel before
        // continuing.
        this.mToken = common.m_token
        this.isRegisterFlow = false
        val listener: DialogHelper.DialogCallback = object : DialogHelper.DialogCallback {
          override fun onPositive() {
            this@AccountFlowPresenter.setVcodeActionType(VcodeActionType.SEND_SMS_OTP.value)
            authViewk.onAuthError()
          }

          override fun onNegative() {
            this@AccountFlowPresenter.setVcodeActionType(VcodeActionType.SEND_WHATS_APP_OTP.value)
            authViewk.onAuthError()
          }

        }

        // Positive picks SMS, negative picks SEND_WHATS_APP_OTP; both then call onAuthError with
        // the chosen action type stored.
        authViewk.showUseSmsDialog("", listener)
      }
      else -> this.defaultErrorHandling(pageType, common, entryPoint, authViewk)
    }

  }

  /**
   * Tracks the error, then toasts the resolved message only when it is non-empty.
   */
  private fun defaultErrorHandling(pageType: String, common: ResponseCommon, entryPoint: String, authViewk: AuthView) {

        AccountFlowTracker.reportError(pageType, common.errcode, entryPoint = entryPoint, fromSource = getFromSource())
        val errorMessage = this.getResponseErrorMessage(common)
        if (!TextUtils.isEmpty(errorMessage)) {
            authViewk.showToast(errorMessage)
        }

  }

  /**
   * BaseAuthFlow only attaches this presenter to these seven screens.
   */
  override fun getAcceptedActivities(): Array<Class<out Activity>> {
    return arrayOf(LoginActivity_::class.java, SignUpActivity_::class.java, BindThirdPartyAccountActivity_::class.java, VerifyCaptchaActivity_::class.java, VerifyOtpActivity_::class.java, ExistedUserActivity_::class.java, IvsLoginProxyActivity_::class.java)
  }

  override fun onStart(activity: Activity) {
    super.onStart(activity)
    KeyboardHelper.hide(activity)
    if (activity is VerifyOtpActivity_) {
      // A pending code-35 result is published once as a copy and cleared; otherwise the first
      // start of the OTP screen sends one request and later starts send nothing.
      if (this.pendingOtpResult != null) {
        val mEventBus = ShopeeApplication.get()
        val rp = mEventBus.component.dataEventBus().events().vcodeResponseChannel
        rp.setData(this.pendingOtpResult?.copy())
        rp.publish()
        this.pendingOtpResult = null
      } else if (!this.otpRequested) {
        this.sendOtpRequest(false)
        this.otpRequested = true
      }
    }

  }

  /**
   * Clearing otpRequested lets the new OTP screen send its first request on start.
   */
  fun startOtpVerification(token: String?) {
    this.otpToken = token
    this.otpRequested = false
    VerifyOtpActivity_.intent(this.activity).fromSource(getFromSource()).start()
  }

  /**
   * sendOtpRequest runs before otpRequested is set true in onStart, so the first send passes false
   * and later sends from showOtpInput or showWhatsAppOption pass true. The register form sends the
   * phone with an empty token; the token form sends an empty phone with the m-token.
   */
  private fun sendOtpRequest(voiceOtp: Boolean = false) {
    if (this.isRegisterFlow) {
      SendVcodeRequest2(this.phoneNumber, this.otpToken, this.captchaHelper.scene, this.otpSeed, getCodeLength(), false).configureVoiceOtp(getRetryLimit(), "", voiceOtp, this.otpRequested)
    } else {
      SendVcodeRequest2("", this.otpToken, this.captchaHelper.scene, this.otpSeed, getCodeLength(), false).configureVoiceOtp(getRetryLimit(), this.mToken, voiceOtp, this.otpRequested)
    }

  }

  fun setVcodeActionType(actionType: Int) {
    this.vcodeActionType = actionType
  }

  /**
   * True for both null and empty flowType.
   */
  fun isFlowTypeEmpty(): Boolean {
    return TextUtils.isEmpty(this.flowType)
  }

  /**
   * Clears the paused flag that navigateToIntent checks and marks the flow active for the static
   * hooks.
   */
  override fun register() {
    eventBus.register()
    paused = false
    isActive = true
  }

  override fun unregister() {
    super.unregister()
    eventBus.unregister()
    paused = true
    isActive = false
  }

  /**
   * Every inherit of parameters starts a new third-party login request.
   */
  override fun inheritParams() {
    super.inheritParams()
    this.sendThirdPartyLogin()
  }

  private fun sendThirdPartyLogin() {
    // Clears all stored tokens first so only the current provider's token stays pending for
    // onResumeStatic.
    resetTokens()
    thirdPartyType = null
    loginType = "email"
    if (authData is GoogleAuthData) {
      val googleLoginRequest = GoogleLoginRequest()
      googleLoginRequest.identityToken = authData.idToken
      googleLoginRequest.authorizationCode = authData.serverAuthCode
      googleLoginRequest.otpSeed = getOtpSeed()
      googleLoginRequest.thirdPartySignupVersion = ThirdPartySignupVersion.V2.value
      googleLoginRequest.skipRegisterSession = this.deviceId
      resetTokens(googleId = authData.idToken)
      thirdPartyType = "google"
      googleLoginRequest.submit()
    } else if (authData is FacebookAuthData) {
      val accessToken = FacebookLoginRequest()
      accessToken.setFbAccessToken(authData.accessToken)
      accessToken.setSkipRegisterSession(getOtpSeed())
      accessToken.setThirdPartySignupVersion(ThirdPartySignupVersion.V2.value)
      accessToken.setEmail(this.deviceId)
      resetTokens(facebookToken = authData.accessToken)
      thirdPartyType = "fb"
      accessToken.submit()
    } else if (authData is LineAuthData) {
      val idToken = LineLoginRequest()
      idToken.setAccessToken(authData.accessToken)
      idToken.setOtpSeed(getOtpSeed())
      idToken.setIdToken(authData.idToken)
      idToken.setThirdPartySignupVersion(ThirdPartySignupVersion.V2.value)
      idToken.setDeviceId(this.deviceId)
      resetTokens(lineId = authData.idToken, lineAccess = authData.accessToken)
      thirdPartyType = "line"
      idToken.submit()
    } else if (this.authData is AppleAuthData) {
      val authCode = AppleLoginRequest()
      authCode.identityToken = this.authData.idToken
      authCode.authorizationCode = this.authData.code
      authCode.otpSeed = this.otpSeed
      authCode.thirdPartySignupVersion = ThirdPartySignupVersion.V2.value
      authCode.skipRegisterSession = this.deviceId
      authCode.firstName = this.authData.firstName
      authCode.lastName = this.authData.lastName
      resetTokens(appleId = this.authData.idToken)
      thirdPartyType = "apple"
      authCode.submit()
    }

  }

  /**
   * Switches to password login for the bind screen, so later OTP requests use the password
   * new-device operation type.
   */
  override fun showBindError(email: String, password: String) {
    loginType = "email"
    this.flowType = "email"
    this.vcodeOperationType = VcodeOperationType.ACCOUNT_PASSWORD_NEW_DEVICE_LOGIN.value
    LoginRequest3().requestLogin(email, password, this.otpSeed, this.deviceId)
  }

  /**
   * Stores the m-token and phone, switches to the token path and SMS-login operation, then
   * launches captcha labelled with the m-token and validation skipped.
   */
  override fun showBindDialog(mToken: String, phoneNumber: String, forceRefresh: Boolean, presenter: BindThirdPartyAccountPresenter) {
    loginType = "phone"
    this.flowType = "sms_otp"
    this.mToken = mToken
    this.phoneNumber = phoneNumber
    this.isRegisterFlow = false
    this.vcodeOperationType = VcodeOperationType.ACCOUNT_SMS_LOGIN.value
    val builder = CaptchaExtras.Builder()
    builder.setSourceLabel(mToken)
    builder.setForceRefresh(forceRefresh)
    builder.setSkipValidation(true)
    builder.setTrackingScenario(VerifyCaptchaActivity.TrackingScenario.BIND_ACCOUNT)
    builder.setExtraData(getFromSource())
    val extras = builder.build()
    captchaHelper.launch(presenter.view.activity, extras)
  }

  /**
   * Returns the current operation type, which each OTP send and check request built here receives
   * as its code-length argument.
   */
  override fun getCodeLength(): Int {
    return this.vcodeOperationType
  }

  /**
   * Only after unregister has paused the flow does it re-inherit base parameters and re-register;
   * it calls the base inheritParams, so no new third-party login is sent.
   */
  override fun navigateToIntent(intent: Intent?) {
    if (this.paused) {
      super.inheritParams()
      this.register()
    }

  }

  /**
   * Picks the sent-by message from the stored action type; after the code-77 dialog's negative
   * choice, for example, it returns the WhatsApp string, and an unknown type gets the generic
   * string.
   */
  override fun getPhoneNumber(verifyOtpPresenter: VerifyOtpPresenter): String {
    val retryLimit = getRetryLimit()
    var message: String
    message = if (retryLimit == VcodeActionType.SEND_SMS_OTP.value) {
      ResourceHelper.string(R.string.sp_label_verification_code_sent_by_sms)
    } else if (retryLimit == VcodeActionType.SEND_VOICE_OTP.value) {
      ResourceHelper.string(R.string.sp_label_verification_code_sent_by_voice_call)
    } else if (retryLimit == VcodeActionType.SEND_WHATS_APP_OTP.value) {
      ResourceHelper.string(R.string.sp_label_verification_code_sent_by_whatsapp)
    } else {
      ResourceHelper.string(R.string.sp_label_verification_code_sent)
    }
    return message
  }

  /**
   * Stores the chosen action type before resending, since the send reads it through getRetryLimit;
   * the Boolean argument is not used.
   */
  override fun showOtpInput(verifyOtpPresenter: VerifyOtpPresenter, actionType: Int, z: Boolean) {
    this.setVcodeActionType(actionType)
    this.sendOtpRequest(false)
  }

  /**
   * Switches to the phone register path and register operation type, then launches captcha for
   * that phone with validation on.
   */
  override fun showPhoneVerify(phone: String, forceRefresh: Boolean, presenter: BindThirdPartyAccountPresenter) {
    loginType = "phone"
    this.flowType = "sms_otp"
    this.phoneNumber = phone
    this.isRegisterFlow = true
    this.vcodeOperationType = VcodeOperationType.ACCOUNT_REGISTER.value
    val builder = CaptchaExtras.Builder()
    builder.setAccountId(this.phoneNumber)
    builder.setForceRefresh(forceRefresh)
    builder.setSkipValidation(false)
    builder.setTrackingScenario(VerifyCaptchaActivity.TrackingScenario.BIND_ACCOUNT_ENTER_PHONE)
    builder.setExtraData(getFromSource())
    val extras = builder.build()
    this.captchaHelper.launch(presenter.view.activity, extras)
  }

  /**
   * The register flow shows the normalized typed number; the token flow shows the stored value as
   * given.
   */
  override fun getPhoneText(verifyOtpPresenter: VerifyOtpPresenter): String {
    return if (this.isRegisterFlow) PhoneValidator.normalizeNumber(this.phoneNumber) else this.phoneNumber
  }

  fun getOtpSeed(): String {
    return this.otpSeed
  }

  override fun getRetryLimit(): Int {
    return this.vcodeActionType
  }

  /**
   * Only the login, sign-up and bind screens supply an AuthView; on any other screen
   * handleResponse does nothing.
   */
  private fun getFlowView(): AuthView? {
    val activity = this.activity
    return if (activity is LoginActivity_) {
      activity.getAuthView()
    } else if (activity is SignUpActivity_) {
      activity.getAuthView()
    } else {
      if (activity is BindThirdPartyAccountActivity_) activity.getAuthView() else null
    }
  }

  /**
   * Local fallback text when the server sends no message; for example 4 gives the invalid
   * account-or-password string and -100 the network error.
   */
  private fun getErrorMessageForCode(errorCode: Int): String {
    return when (errorCode) {
      2, 4 -> {
        ResourceHelper.string(R.string.sp_invalid_account_or_password)
      }
      13 -> {
        ResourceHelper.string(R.string.sp_error_account_deleted)
      }
      12 -> {
        ResourceHelper.string(R.string.sp_login_error_country_restricted)
      }
      -100 -> {
        ResourceHelper.string(R.string.sp_network_error)
      }
      else -> {
        ResourceHelper.string(R.string.sp_system_error)
      }
    }
  }

  private fun getResponseErrorMessage(common: ResponseCommon): String {
    // Server text wins when non-empty; errcode 13 with an empty message yields the account-deleted
    // string.
    return if (!TextUtils.isEmpty(common.err_message)) common.err_message else this.getErrorMessageForCode(common.errcode)
  }

  /**
   * Source type sent with login and verification requests: 4, 0, 3 and 5 for the four providers, 2
   * otherwise.
   */
  private fun getLoginSourceType(): Int {
    return when (this.authData) {
      is GoogleAuthData -> {
        4
      }
      is FacebookAuthData -> {
        0
      }
      is LineAuthData -> {
        3
      }
      is AppleAuthData -> {
        5
      }
      else -> {
        2
      }
    }
  }

  private fun handleResponse(common: ResponseCommon) {
    // flowType is cleared before any routing, so a later login event after an error response logs
    // nothing.
    this.flowType = null
    val authViewk = getFlowView()
    if (authViewk != null) {
      this.handleResponseError(authViewk, common)
    }

  }

  /**
   * Shared across every presenter instance and read by the static hooks, so a new flow sees values
   * left by the last one until it resets them.
   */
  companion object {
    private var loginType: String? = null
    private var thirdPartyType: String? = null
    private var facebookAccessToken: String? = null
    private var lineIdToken: String? = null
    private var lineAccessToken: String? = null
    private var googleIdToken: String? = null
    private var appleIdToken: String? = null
    private var captchaPassed = false
    private var bindRequired = false
    private var isActive = false

    @JvmStatic
    val isCaptchaPassedStatic: Boolean
      get() = captchaPassed
    @JvmStatic
    val isBindRequiredStatic: Boolean
      get() = bindRequired
    @JvmStatic
    val isActiveStatic: Boolean
      get() = isActive
    val loginTypeValue: String?
      get() = loginType
    val thirdPartyTypeValue: String?
      get() = thirdPartyType

    fun setCaptchaPassed(passed: Boolean) {
      captchaPassed = passed
    }

    fun setBindRequired(required: Boolean) {
      bindRequired = required
    }

    /**
     * Omitted arguments default to null, so each call clears every token it does not set.
     */
    fun resetTokens(facebookToken: String? = null, lineId: String? = null, lineAccess: String? = null, googleId: String? = null, appleId: String? = null) {
      facebookAccessToken = facebookToken
      lineIdToken = lineId
      lineAccessToken = lineAccess
      googleIdToken = googleId
      appleIdToken = appleId
    }

    // Binds the pending third-party token, if any, to the logged-in account.
    @JvmStatic
    fun onResumeStatic() {
      // Marks captcha passed before binding; onPauseStatic clears it again.
      setCaptchaPassed(true)
      // Priority is Facebook, then Line when either Line token is set, then Google, then Apple; a
      // pending Google token with both Line tokens empty is bound and cleared.
      if (!TextUtils.isEmpty(facebookAccessToken)) {
        BindAccountRequest().setFbAccessToken(facebookAccessToken)
        facebookAccessToken = null
      } else if (TextUtils.isEmpty(lineIdToken) && TextUtils.isEmpty(lineAccessToken)) {
        if (!TextUtils.isEmpty(googleIdToken)) {
          BindAccountRequest().setGoogleIdToken(googleIdToken)
          googleIdToken = null
        } else if (!TextUtils.isEmpty(appleIdToken)) {
          BindAccountRequest().setAppleAccessToken(appleIdToken)
          appleIdToken = null
        }
      } else {
        BindAccountRequest().setLineTokens(lineAccessToken, lineIdToken)
        lineIdToken = null
        lineAccessToken = null
      }
      // Cleared on every resume, whether or not a token was bound.
      setBindRequired(false)
    }

    @JvmStatic
    fun onPauseStatic() {
      // Captcha state only lasts from one resume to the next pause.
      setCaptchaPassed(false)
      // Each pause records a bind that goes through verification.
      AccountFlowTracker.trackBindAccountSuccess(loginTypeValue, thirdPartyTypeValue, false)
    }

    @JvmStatic
    fun onResponseStatic(responseCommon: ResponseCommon) {
      // A bind response is tracked as a bind success; any other response as a provider connection,
      // with flags for a new account and a missing email.
      if (responseCommon.is_bind == true) {
        AccountFlowTracker.trackBindAccountSuccess(loginTypeValue, thirdPartyTypeValue, true)
      } else {
        AccountFlowTracker.trackThirdPartyConnectedSuccess(thirdPartyTypeValue, responseCommon.is_new_create, TextUtils.isEmpty(responseCommon.email))
      }
    }
  }

}
