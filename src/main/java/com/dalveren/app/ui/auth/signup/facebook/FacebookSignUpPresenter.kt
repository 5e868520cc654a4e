package com.dalveren.app.ui.auth.signup.facebook

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.domain.interactor.ActivityInteractor
import com.dalveren.app.domain.interactor.ProcessImageInteractor
import com.dalveren.app.domain.interactor.SignUpInteractor
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.login.FacebookLoginRequest
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.LoginUserHelper.getLoginToken
import com.dalveren.co.R
import java.io.Serializable

/**
 * Sign-up with a Facebook account: the third-party sign-up page's presenter when it was opened with
 * [FacebookAuthData]. The sign-up and the login both go out as a Facebook login request with the
 * account's access token; failures come back on FACEBOOK_LOGIN_FAIL ([FacebookLoginBusModule]).
 */
class FacebookSignUpPresenter(
    dataEventBus: NetworkEventBus,
    private val uiEventBus: EventBusHelper,
    private val signUpInteractor: SignUpInteractor,
    private val activityInteractor: ActivityInteractor,
    processImageInteractor: ProcessImageInteractor,
) : AbstractThirdPartyPresenter(dataEventBus, processImageInteractor) {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forFacebookSignUpPresenter(this)
    private var authData: FacebookAuthData? = null

    override fun onSerializableData(serializable: Serializable?) {
        authData = serializable as? FacebookAuthData
    }

    /** Phone sign-up opens with the account's access token, as the Google page passes its e-mail. */
    override fun onSignUpClick() {
        authData?.let {
            view?.showPhoneSignUp("", it.accessToken, 0, 0)
        }
    }

    /** Logs in with the Facebook account as it is, without a new user name. */
    override fun onLoginClick() {
        authData?.let {
            val request = FacebookLoginRequest(it.accessToken, null)
            request.setSkipRegisterSession(getLoginToken())
            request.submit()
        }
    }

    override fun signUp(userName: String?, portrait: String?, email: String?, phone: String?) {
        val request = FacebookLoginRequest(authData?.accessToken, userName)
        request.setEmail(email)
        request.setPortrait(portrait)
        request.setSkipRegisterSession(getLoginToken())
        request.submit()
    }

    /**
     * Codes 11 and 5 show local strings and code 25 goes to the user name field, as on the other
     * third-party pages; any other code shows the server message on the password field.
     */
    fun handleLoginError(response: ResponseCommonData) {
        when (response.errorCode) {
            11 -> view.showPassword(ResourceHelper.getString(R.string.sp_duplicate_user_name))
            5 -> view.showPassword(ResourceHelper.getString(R.string.sp_try_another_email))
            25 -> view.showUsername(response.errorMessage)
            else -> view.showPassword(response.errorMessage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler.unregister()
    }

    override fun onInit() {
        super.onInit()
        eventHandler.register()
    }
}
