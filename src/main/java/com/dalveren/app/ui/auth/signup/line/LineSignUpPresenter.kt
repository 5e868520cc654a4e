package com.dalveren.app.ui.auth.signup.line

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.domain.interactor.ProcessImageInteractor
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.login.LineLoginRequest
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.LoginUserHelper.getLoginToken
import com.dalveren.co.R
import com.dalveren.user.externalaccount.line.LineAuthData
import java.io.Serializable

/**
 * Sign-up with a LINE account: the third-party sign-up page's presenter when it was opened with
 * [LineAuthData]. Sign-up and login go out as a LINE login request with the account's access token;
 * failures come back on LINE_LOGIN_FAIL ([LineSignUpEventHandler]).
 */
class LineSignUpPresenter(dataEventBus: NetworkEventBus, processImageInteractor: ProcessImageInteractor) :
    AbstractThirdPartyPresenter(dataEventBus, processImageInteractor) {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forLineSignUpPresenter(this)
    private var authData: LineAuthData? = null

    override fun onSerializableData(serializable: Serializable?) {
        authData = serializable as? LineAuthData
    }

    /** Phone sign-up opens with the account's access token, as the Google page passes its e-mail. */
    override fun onSignUpClick() {
        authData?.let {
            view?.showPhoneSignUp("", it.accessToken, 0, 0)
        }
    }

    /** Logs in with the LINE account as it is, without a new user name. */
    override fun onLoginClick() {
        authData?.let {
            val request = LineLoginRequest()
            request.setAccessToken(it.accessToken)
            request.setSkipRegisterSession(getLoginToken())
            request.submit()
        }
    }

    override fun signUp(userName: String?, portrait: String?, email: String?, phone: String?) {
        val request = LineLoginRequest()
        request.setAccessToken(authData?.accessToken)
        request.setUsername(userName)
        request.setEmail(email)
        request.setPortrait(portrait)
        request.setSkipRegisterSession(getLoginToken())
        request.submit()
    }

    /** The same codes as on the other third-party pages. */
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
