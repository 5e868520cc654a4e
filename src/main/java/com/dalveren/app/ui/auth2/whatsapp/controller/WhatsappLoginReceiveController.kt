/*
 * Drives WhatsApp login once a WhatsApp link has been received. checkWhatsappUrl submits the URL
 * to CheckWhatsappUrlInteractor, and handleTokenResult consumes its result. That result either
 * logs in, reports the same account, or asks the view to switch accounts. sendLoginRequest stores
 * the id of the request it submits in requestId. sendTokenLogin, handleLoginSuccess and
 * handleLoginError act only on responses whose request id matches, and the latter two clear it.
 * attachView must be called, and the @Inject fields set, before any handler that reaches getView
 * or the lazies runs.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller

import android.app.Dialog
import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor
import com.dalveren.app.domain.interactor.auth.WhatsappTokenResult
import com.dalveren.app.ext.isTrue
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.app.network.request.login.WhatsappLoginRequest
import com.dalveren.app.tracking.ScreenTracker
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.data.WalletRedirect
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappUriProxyHandler
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession
import com.dalveren.app.ui.auth2.whatsapp.view.WhatsAppAuthView
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTriggerSource
import com.dalveren.app.util.datapoint.base.triggerSource.SignUpTriggerSource
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.protocol.action.ResponseCommon
import dagger.Lazy
import javax.inject.Inject

/**
 * Holds the attached view, the id of the request in flight and that request itself, all shared
 * across the response handlers.
 */
class WhatsappLoginReceiveController(private val featureToggleManager: FeatureToggleManager) {
    /**
     * Implemented by the screen hosting the flow. getLoginState feeds the wallet skip flag set in
     * trackAuthState.
     */
    interface WhatsappLoginView {
        fun showError(message: String)

        fun onAccountLimitReached()

        fun switchAccount(userId: Int, token: String)

        fun getLoginState(): LoginState?
    }

    class LoginState(val isSuccess: Boolean)

    private val eventHandler by lazy {
        EventHandlerFactory.forWhatsappLoginReceiveController(this)
    }
    /**
     * Fallback AuthView used when the attached view is not one of the activity types that
     * loginHost recognises. It is created once but re-initialised with baseActivity on every
     * fallback read.
     */
    private val loginOverlayView by lazy {
        WhatsAppAuthView()
    }

    @Inject
    lateinit var marketingTrackingSessionLazy: Lazy<ScreenTracker>

    @Inject
    lateinit var checkWhatsappUrlInteractorLazy: Lazy<CheckWhatsappUrlInteractor>

    @Inject
    lateinit var trackingSessionLazy: Lazy<WhatsappLoginTrackingSession>

    @Inject
    lateinit var userLoginStoreLazy: Lazy<UserLoginStore>

    @Inject
    lateinit var settingConfigStoreLazy: Lazy<SettingConfigStore>

    private var view: WhatsappLoginView? = null
    /**
     * Id of the login request whose response is awaited. A response carrying a different id is
     * ignored, and null means nothing is pending.
     */
    private var requestId: String? = null

    /**
     * Passed to LoginErrorTrackerHelper so the failing request can be reported alongside its error
     * code.
     */
    private var lastRequest: NetworkRequest? = null

    /**
     * The feature toggle picks the dialog. When on, the tracking source is "switch_account" and
     * confirm goes through handleExistingAccount, which enforces the account limit. When off, the
     * source is null and confirm logs in directly with no limit check. code is the user id that
     * handleExistingAccount compares against the stored logins.
     */
    fun showSwitchAccountDialog(context: Context, code: Int, token: String): Dialog {
        return if (featureToggleManager.isEnabled("98549b63f97d22547890d688d1bb294ed55598daf1be765e827766239395666d")) {
            getTrackingSession().source = "switch_account"
            getTrackingSession().trackSwitchAccountPopup().trackView()
            DialogHelper.showSwitchAccountConfirmDialog(context, object : DialogHelper.WhatsappDialogCallback {
                override fun positiveButton(dialog: MaterialDialog?) {
                    dialog?.dismiss()
                    getTrackingSession().trackSwitchAccountPopup().trackConfirm()
                    handleExistingAccount(code, token)
                }

                override fun negativeButton(dialog: MaterialDialog?) {
                    dialog?.dismiss()
                    getTrackingSession().trackSwitchAccountPopup().trackCancel()
                }
            })
        } else {
            getTrackingSession().source = null
            getTrackingSession().trackConfirmLoginPopup().trackView()
            DialogHelper.showLoginConfirmDialog(context, object : DialogHelper.WhatsappDialogCallback {
                override fun positiveButton(dialog: MaterialDialog?) {
                    dialog?.dismiss()
                    getTrackingSession().trackConfirmLoginPopup().trackConfirm()
                    loginWithToken(token)
                }

                override fun negativeButton(dialog: MaterialDialog?) {
                    dialog?.dismiss()
                    getTrackingSession().trackConfirmLoginPopup().trackCancel()
                }
            })
        }
    }

    fun registerEventBus() {
        if (!WaAuthConfig.enableFeature) return
        eventHandler.register()
    }

    fun unregisterEventBus() {
        if (!WaAuthConfig.enableFeature) return
        eventHandler.unregister()
    }

    fun attachView(view: WhatsappLoginView) {
        this.view = view
    }

    /**
     * A null or empty URL does nothing. Otherwise it clears any pending proxy token and shows
     * progress before submitting, and handleTokenResult later hides the progress.
     */
    fun checkWhatsappUrl(url: String?) {
        if (!WaAuthConfig.enableFeature) return
        if (!url.isNullOrEmpty()) {
            WhatsappUriProxyHandler.clearPendingToken()
            showLoading()
            checkWhatsappUrlInteractorLazy.get().submit(url)
        }
    }

    fun detachView() {
        this.view = null
    }

    fun loginWithToken(token: String) {
        trackAuthState()
        sendLoginRequest(token = token)
    }

    /**
     * Allows the login when the user is already stored, since no slot is added, or when a slot is
     * free. For example, with switchAccountsMax 3 and two stored users, 2 < 3 allows the login.
     * With three stored users and code not among them, onAccountLimitReached is called instead.
     */
    fun handleExistingAccount(code: Int, token: String) {
        val userLoginData = userLoginStoreLazy.get().userLoginData
        val isUserInList =
            userLoginData.any { it.userId == code }
        val canAddUser =
            userLoginData.size < settingConfigStoreLazy.get().switchAccountsMax
        if (isUserInList || canAddUser) {
            trackAuthState()
            sendLoginRequest(token = token)
        } else
            getView().onAccountLimitReached()
    }

    /**
     * requestId is recorded before submit so that a response arriving immediately can still be
     * matched. The second argument is whatever getDeviceId returns, which is LoginUserHelper's
     * login token.
     */
    private fun sendLoginRequest(token: String) {
        val request = WhatsappLoginRequest(
            token,
            getDeviceId()
        )
        lastRequest = request
        requestId = request.requestInfo.asString()
        request.submit()
    }

    private fun trackAuthState() {
        // The flag becomes true only when the view reports a LoginState with isSuccess. A null
        // state gives false.
        WalletRedirect.skipWalletFlag = getView().getLoginState()?.isSuccess == true
    }

    /**
     * Progress is tied to BaseActivity3, so a view of any other type gets no spinner from
     * showLoading or hideLoading.
     */
    fun showLoading() {
        // This quietly does nothing when no view is attached or the view is not a BaseActivity3.
        val activity = view
        if (activity !is BaseActivity3) return
        activity.showProgress()
    }

    fun hideLoading() {
        val activity = view
        if (activity !is BaseActivity3) return
        activity.hideProgress()
    }

    /**
     * Throws NullPointerException after detachView or before attachView. Every handler that
     * reaches here therefore assumes a view is attached.
     */
    private fun getView(): WhatsappLoginView {
        return view!!
    }

    /**
     * Throws ClassCastException when the attached view is not a BaseActivity3, which affects
     * handleLoginSuccess and the loginHost fallback.
     */
    private val baseActivity: BaseActivity3
        get() = getView() as BaseActivity3

    private fun getCurrentUserId(): Int? {
        return LoginUserHelper.getLoginUserId()
    }

    private fun getDeviceId(): String? {
        return LoginUserHelper.getLoginToken()
    }

    private fun hasCurrentUser(): Boolean {
        return getCurrentUserId() != null
    }

    /**
     * Uses the host activity's own AuthView for the listed activity types. Any other view, or a
     * null AuthView, falls back to loginOverlayView.
     */
    private val loginHost: AuthView
        get() {
            val view = getView()
            val loginHost = when (view) {
                is LoginActivity_ -> view.getAuthView()
                is SignUpActivity_ -> view.getAuthView()
                is BindThirdPartyAccountActivity_ -> view.getAuthView()
                is ExistedUserActivity_ -> view.getAuthView()
                is LoginAccountActivity_ -> view.getAuthView()
                is ReclaimPhoneFailureActivity_ -> view.getAuthView()
                is SetPasswordActivity_ -> view.getAuthView()
                else -> null
            } ?: loginOverlayView.also {
                it.initialize(baseActivity)
            }
            return loginHost
        }

    /**
     * Every call reads loginHost, and so may initialise the overlay. It copies the host's page
     * type into the session only when that type is non-empty, otherwise keeping the previous one.
     */
    private fun getTrackingSession(): WhatsappLoginTrackingSession {
        return trackingSessionLazy.get().apply {
            loginHost.getPageType().takeIf { it.isNotEmpty() }?.let { updatePageType(it) }
        }
    }

    /**
     * Acts only on the response to the current request. It follows up with a verification-code
     * token login built from the response's token and m_token plus a fresh RequestId. It then
     * replaces requestId with the new request's id, so later success or error events match that
     * request instead.
     */
    fun sendTokenLogin(result: ResponseCommon) {
        if (requestId == result.requestid) {
            showLoading()
            val request = VcodeAppLoginRequest2()
            val deviceStore = ShopeeApplication.get().component.deviceStore()
            request.startLoginWithVcodeToken(
                deviceStore.fingerprint,
                result.token,
                RequestId().asString(),
                result.m_token,
                7,
                getDeviceId()
            )
            lastRequest = request
            requestId = request.requestInfo.asString()
        }
    }

    /**
     * responseCommon!! cannot fail here, because a non-null requestId equal to
     * responseCommon?.requestid implies responseCommon is non-null. handleLoginError re-checks the
     * same id and clears it itself.
     */
    fun handleLoginResponse(result: ResponseCommonData) {
        if (requestId != null && requestId == result.responseCommon?.requestid) {
            hideLoading()
            handleLoginError(result.responseCommon!!)
            requestId = null
        }
    }

    /**
     * A null pair from mapErrorCode means the host already handled the error, and an empty message
     * skips the toast. The error report is sent in both cases, using -1 when errcode is null.
     */
    fun handleLoginError(result: ResponseCommon) {
        if (requestId == result.requestid) {
            hideLoading()
            mapErrorCode(loginHost, result)?.apply {
                val (code, message) = this
                if (message.isNotEmpty()) {
                    AccountFlowTrackingSession.logErrorToast(
                        getTrackingSession().pageType,
                        result.errcode,
                        code,
                        "third_party",
                        getTrackingSession().source
                    )
                    getView().showError(message)
                }
            }
            LoginErrorTrackerHelper.reportLoginError(
                TrackContext.CONNECT_TO_WHATSAPP_URL,
                lastRequest,
                result.errcode ?: -1
            )
            requestId = null
        }
    }

    // Returns the tracking key and message to show, or null when the host handles the error itself.
    private fun mapErrorCode(loginHost: AuthView, result: ResponseCommon): Pair<String, String>? {
        // For example, errcode 7 gives the expired-token key and message. 9 and 25 show the
        // server's err_message with an empty tracking key, or nothing when it is null. 98 opens
        // IVS verification and 16 hands off to handleAccountError, both returning null. Any other
        // code shows the generic unknown error.
        return when (result.errcode) {
            2 -> {
                "sp_whatsapp_url_token_invalid" to ResourceHelper.string(R.string.sp_whatsapp_url_token_invalid)
            }

            7 -> {
                "sp_whatsapp_url_token_expired" to ResourceHelper.string(R.string.sp_whatsapp_url_token_expired)
            }

            12 -> {
                "sp_login_error_country_restricted" to ResourceHelper.string(R.string.sp_login_error_country_restricted)
            }
            9 -> {
                "" to (result.err_message ?: "")
            }
            25 -> {
                "" to (result.err_message ?: "")
            }
            98 -> {
                loginHost.navigator
                    .openIvsVerification(result.ivs_flow_no, result.ivs_token, 7)
                null
            }
            16 -> {
                loginHost.handleAccountError()
                null
            }
            else -> {
                "sp_unknown_error" to ResourceHelper.string(R.string.sp_unknown_error)
            }
        }
    }

    /**
     * Maps token-check statuses, which are numbered differently from login errcodes. Status 1
     * means an invalid token here, whereas errcode 2 means that in mapErrorCode.
     */
    private fun getErrorPair(status: Int): Pair<String, String> {
        return when (status) {
            1 -> {
                "sp_whatsapp_url_token_invalid" to ResourceHelper.string(R.string.sp_whatsapp_url_token_invalid)
            }

            2 -> {
                "sp_whatsapp_url_token_expired" to ResourceHelper.string(R.string.sp_whatsapp_url_token_expired)
            }

            3 -> {
                "sp_network_error" to ResourceHelper.string(R.string.sp_network_error)
            }

            else -> {
                "sp_system_error" to ResourceHelper.string(R.string.sp_system_error)
            }
        }
    }

    /**
     * For a valid token, it logs in directly when nobody is signed in. When the token belongs to
     * the signed-in user, it shows a same-account error. Otherwise it asks the view to switch to
     * the other user. Any other result shows the status-mapped error.
     */
    fun handleTokenResult(event: WhatsappTokenResult) {
        hideLoading()
        if (event is WhatsappTokenResult.TokenValid) {
            val otherUserId = event.code
            val token = event.token
            if (!hasCurrentUser()) {
                loginWithToken(token = token)
            } else {
                val currentUserId = getCurrentUserId()
                if (currentUserId == otherUserId) {
                    getView().showError(ResourceHelper.string(R.string.sp_whatsapp_login_same_account_message))
                } else {
                    getView().switchAccount(otherUserId, token)
                }
            }
        } else {
            val (code, message) = getErrorPair(event.status)
            if (message.isNotEmpty()) {
                AccountFlowTrackingSession.logErrorToast(
                    getTrackingSession().pageType,
                    event.status,
                    code,
                    "third_party",
                    getTrackingSession().source
                )
                getView().showError(message)
            }
        }
    }

    /**
     * New accounts log an impression and a sign-up first, then every success logs the login and
     * the click. source is read once beforehand so both logs carry the same value.
     */
    fun handleLoginSuccess(result: ResponseCommon) {
        if (requestId == result.requestid) {
            hideLoading()
            val userId = result.userid
            val isNewCreate = result.is_new_create == true
            val source = getTrackingSession().source
            if (isNewCreate) {
                marketingTrackingSessionLazy.get().trackImpression(
                    baseActivity,
                    "whatsapp",
                    userId
                )
                SignUpTriggerSource
                    .onSignUp("whatsapp")
                AccountFlowTrackingSession.logSignUpSuccess(
                    "whatsapp",
                    source
                )
            }
            AccountFlowTrackingSession.logLoginSuccess(
                "whatsapp",
                source
            )
            marketingTrackingSessionLazy.get().trackClick(
                baseActivity,
                "whatsapp"
            )
            ManualLoginTriggerSource.onManualLogin("whatsapp")

            requestId = null
        }
    }
}
